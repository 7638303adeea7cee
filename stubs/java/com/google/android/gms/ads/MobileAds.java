// Stand-in for Google Mobile Ads (com.google.android.gms.ads.MobileAds), not served to this build: initialize completes on the
// main thread; ads fill only after it has completed and when their ad unit id is not blank.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile boolean initialized;
    private static boolean appMuted;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        MAIN.post(() -> {
            initialized = true;
            if (listener != null) listener.onInitializationComplete(new InitializationStatus());
        });
    }

    public static void setAppMuted(boolean muted) { appMuted = muted; }

    /** Runs the load on the main thread: onFill with the response, or onNoFill with error code 3 (no fill). */
    public static void standInLoad(String adUnitId, java.util.function.Consumer<ResponseInfo> onFill, java.util.function.Consumer<LoadAdError> onNoFill) {
        MAIN.post(() -> {
            if (initialized && adUnitId != null && !adUnitId.trim().isEmpty()) {
                onFill.accept(new ResponseInfo(adUnitId));
            } else {
                onNoFill.accept(new LoadAdError(3, "No fill.", "com.google.android.gms.ads"));
            }
        });
    }

    /** Runs a callback on the main thread, after the caller's current work. */
    public static void standInPost(Runnable runnable) { MAIN.post(runnable); }
}
