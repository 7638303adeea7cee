// Stand-in for the Pangle SDK's init config (not served to this build).
package com.bytedance.sdk.openadsdk.api.init;

public class PAGConfig {
    private final String appId;
    private final int paConsent;

    PAGConfig(Builder builder) {
        appId = builder.appId;
        paConsent = builder.paConsent;
    }

    private static int globalPAConsent = -1;

    /** Sets the personalized-ads consent (1 yes, 0 no) for ads loaded from now on. */
    public static void setPAConsent(int consent) { globalPAConsent = consent; }

    public String getAppId() { return appId; }
    public int getPAConsent() { return paConsent; }

    public static class Builder {
        private String appId;
        private int paConsent = -1;

        public Builder appId(String id) { appId = id; return this; }
        public Builder setPAConsent(int consent) { paConsent = consent; return this; }
        public PAGConfig build() { return new PAGConfig(this); }
    }
}
