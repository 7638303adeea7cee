// Stand-in for the Unity LevelPlay SDK's init request (not served to this build).
package com.unity3d.mediation;

public class LevelPlayInitRequest {
    private final String appKey;

    LevelPlayInitRequest(String appKey) { this.appKey = appKey; }

    public String getAppKey() { return appKey; }

    public static class Builder {
        private final String appKey;

        public Builder(String appKey) { this.appKey = appKey; }

        public LevelPlayInitRequest build() { return new LevelPlayInitRequest(appKey); }
    }
}
