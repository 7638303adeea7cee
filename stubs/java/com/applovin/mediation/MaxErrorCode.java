// Stand-in for the AppLovin MAX SDK's error codes (not served to this build).
package com.applovin.mediation;

public final class MaxErrorCode {
    public static final int UNSPECIFIED = -1;
    public static final int NO_FILL = 204;
    public static final int AD_LOAD_FAILED = -5001;
    public static final int NETWORK_ERROR = -1000;
    public static final int NETWORK_TIMEOUT = -1001;
    public static final int NO_NETWORK = -1009;
    public static final int FULLSCREEN_AD_NOT_READY = -24;
}
