// Stand-in for the InMobi SDK (com.inmobi.sdk.InMobiSdk), not served to this build: init completes on the main thread,
// with no error when an account id is given. Its ads fill once initialized and when their placement
// id is positive, else report NO_FILL (MISSING_REQUIRED_DEPENDENCIES before init).
package com.inmobi.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import org.json.JSONObject;

public class InMobiSdk {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile boolean initialized;

    public static void init(Context context, String accountId, JSONObject consent, SdkInitializationListener listener) {
        MAIN.post(() -> {
            Error error = accountId == null || accountId.trim().isEmpty() ? new Error("Account id is empty") : null;
            if (error == null) initialized = true;
            if (listener != null) listener.onInitializationComplete(error);
        });
    }

    public enum LogLevel { NONE, ERROR, DEBUG }

    private static LogLevel logLevel = LogLevel.NONE;
    private static boolean ageRestricted;

    public static void setLogLevel(LogLevel level) { logLevel = level; }
    public static void setIsAgeRestricted(boolean restricted) { ageRestricted = restricted; }

    public static boolean isSDKInitialized() { return initialized; }
}
