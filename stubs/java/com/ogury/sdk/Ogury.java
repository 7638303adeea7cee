// Stand-in for the Ogury SDK (com.ogury.sdk.Ogury), not served to this build: start completes on the main thread when an
// asset key is given, else fails (code 2000). Its ads fill once started and when their ad unit id is
// not blank, else report a load error (2201 no fill, 2000 not started).
package com.ogury.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.ogury.core.OguryError;

public class Ogury {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile boolean started;

    public static void start(Context context, String assetKey, OguryOnStartListener listener) {
        MAIN.post(() -> {
            if (assetKey != null && !assetKey.trim().isEmpty()) {
                started = true;
                if (listener != null) listener.onStarted();
            } else if (listener != null) {
                listener.onFailed(new OguryError(2000, "Ogury is not started: no asset key"));
            }
        });
    }

    private static final java.util.Map<String, Object> privacyData = new java.util.HashMap<>();

    public static void setPrivacyData(Context context, String key, boolean value) { privacyData.put(key, value); }

    /** The load error for an ad unit, or 0 when it fills. */
    public static int standInLoadError(String adUnitId) {
        if (!started) return 2000;
        return adUnitId == null || adUnitId.trim().isEmpty() ? 2201 : 0;
    }
}
