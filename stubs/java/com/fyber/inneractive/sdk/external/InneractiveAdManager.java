// Stand-in for the Fyber (DT Exchange) SDK (com.fyber.inneractive.sdk.external.InneractiveAdManager), not served to this build:
// initialize completes on the main thread when an app id is given, else reports a failure.
package com.fyber.inneractive.sdk.external;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InneractiveAdManager {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile boolean initialized;
    private static boolean useLocation = true;

    private static boolean gdprConsent;
    private static String gdprConsentString;
    private static boolean lgpdConsent;
    private static String usPrivacyString;
    private static int logLevel;

    public static void setGdprConsent(boolean consent) { gdprConsent = consent; }
    public static void setGdprConsentString(String value) { gdprConsentString = value; }
    public static void setLgpdConsent(boolean consent) { lgpdConsent = consent; }
    public static void setUSPrivacyString(String value) { usPrivacyString = value; }
    public static void setLogLevel(int level) { logLevel = level; }

    public static void setUseLocation(boolean use) { useLocation = use; }
    public static boolean wasInitialized() { return initialized; }

    public static void initialize(Context context, String appId, OnFyberMarketplaceInitializedListener listener) {
        MAIN.post(() -> {
            boolean ok = appId != null && !appId.trim().isEmpty();
            if (ok) initialized = true;
            if (listener != null) listener.onFyberMarketplaceInitialized(ok ? OnFyberMarketplaceInitializedListener.FyberInitStatus.SUCCESSFULLY : OnFyberMarketplaceInitializedListener.FyberInitStatus.FAILED_NO_KITS_DETECTED);
        });
    }
}
