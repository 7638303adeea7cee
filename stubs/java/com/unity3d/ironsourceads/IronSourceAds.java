// Stand-in for the ironSource SDK's init entry point (com.unity3d.ironsourceads.IronSourceAds), not served to this build:
// init completes on the main thread when an app key is given, else fails (code 508).
package com.unity3d.ironsourceads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.ironsource.mediationsdk.logger.IronSourceError;

public class IronSourceAds {
    public enum AdFormat { INTERSTITIAL, REWARDED, BANNER }

    private static volatile boolean initialized;

    public static void init(Context context, InitRequest request, InitListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String appKey = request.getAppKey();
            if (appKey != null && !appKey.trim().isEmpty()) {
                initialized = true;
                listener.onInitSuccess();
            } else {
                listener.onInitFailed(new IronSourceError(IronSourceError.ERROR_CODE_INIT_FAILED, "Init failed: no app key"));
            }
        });
    }

    public static boolean isInitialized() { return initialized; }
}
