// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk.api.init.PAGSdk), not served to this build: init completes on
// the main thread when an app id is given, else fails (code 4000). Its ads fill once initialized and
// when their slot id is not blank, else report error 20001 (no fill) or 4000 (not initialized).
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PAGSdk {
    public interface PAGInitCallback {
        void success();
        void fail(int code, String message);
    }

    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile boolean initSuccess;
    private static Context appContext;

    public static boolean isInitSuccess() { return initSuccess; }

    public static void init(Context context, PAGConfig config, PAGInitCallback callback) {
        appContext = context.getApplicationContext();
        MAIN.post(() -> {
            String appId = config.getAppId();
            if (appId != null && !appId.trim().isEmpty()) {
                initSuccess = true;
                callback.success();
            } else {
                callback.fail(4000, "Init failed: no app id");
            }
        });
    }

    /** The application context given to init, for the ad views. */
    public static Context standInContext() { return appContext; }

    /** The load error code for a slot, or 0 when it fills. */
    public static int standInLoadError(String slotId) {
        if (!initSuccess) return 4000;
        return slotId == null || slotId.trim().isEmpty() ? 20001 : 0;
    }
}
