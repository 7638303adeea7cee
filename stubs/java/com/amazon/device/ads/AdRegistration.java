// Stand-in for the Amazon Publisher Services (APS) SDK (com.amazon.device.ads.AdRegistration), not served to this build: registration with an app
// key makes bids possible. A bid request fills when registered and its slot uuid is not blank: it
// answers with its sizes and one price point per size; else it fails with NO_FILL.
package com.amazon.device.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AdRegistration {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static AdRegistration instance;
    private static String[] serverlessMarkers = new String[0];
    private final String appKey;
    final Context context;

    private AdRegistration(String appKey, Context context) {
        this.appKey = appKey;
        this.context = context.getApplicationContext();
    }

    public static synchronized AdRegistration getInstance(String appKey, Context context) {
        if (instance == null || !instance.appKey.equals(appKey)) instance = new AdRegistration(appKey, context);
        return instance;
    }

    public static void setServerlessMarkers(String[] markers) { serverlessMarkers = markers.clone(); }

    private static boolean logging;
    private static boolean testing;

    public static void enableLogging(boolean enable) { logging = enable; }
    public static void enableTesting(boolean enable) { testing = enable; }

    static synchronized boolean isRegistered() { return instance != null && instance.appKey != null && !instance.appKey.trim().isEmpty(); }
}
