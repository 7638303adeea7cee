// Stand-in for the ironSource SDK's init request (not served to this build).
package com.unity3d.ironsourceads;

import java.util.ArrayList;
import java.util.List;

public class InitRequest {
    private final String appKey;
    private final List<IronSourceAds.AdFormat> legacyAdFormats;

    InitRequest(Builder builder) {
        appKey = builder.appKey;
        legacyAdFormats = builder.legacyAdFormats;
    }

    public String getAppKey() { return appKey; }
    public List<IronSourceAds.AdFormat> getLegacyAdFormats() { return legacyAdFormats; }

    public static class Builder {
        private final String appKey;
        private List<IronSourceAds.AdFormat> legacyAdFormats = new ArrayList<>();

        public Builder(String appKey) { this.appKey = appKey; }

        public Builder withLegacyAdFormats(List<IronSourceAds.AdFormat> formats) { legacyAdFormats = new ArrayList<>(formats); return this; }
        public InitRequest build() { return new InitRequest(this); }
    }
}
