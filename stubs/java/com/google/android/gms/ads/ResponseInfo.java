// Stand-in for Google Mobile Ads' response info (not served to this build): the stand-in serves the ad unit itself, so its
// one adapter response is the AdMob adapter with no extra credentials.
package com.google.android.gms.ads;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class ResponseInfo {
    private final String responseId = UUID.randomUUID().toString();
    private final AdapterResponseInfo loaded;

    ResponseInfo(String adUnitId) { loaded = new AdapterResponseInfo(); }

    public String getResponseId() { return responseId; }
    public List<AdapterResponseInfo> getAdapterResponses() { return Collections.singletonList(loaded); }
    public AdapterResponseInfo getLoadedAdapterResponseInfo() { return loaded; }

    /** The paid value of one impression: 1 USD CPM, in micros. */
    public AdValue standInValue() { return new AdValue(1000, "USD"); }
}
