// Stand-in for the Verve HyBid (PubNative) SDK (net.pubnative.lite.sdk.HyBid), not served to this build: initialize finishes on the main
// thread, successfully when an app token is given. Its ads fill once initialized and when their
// zone id is not blank, else fail with NO_FILL (NOT_INITIALISED before init).
package net.pubnative.lite.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

public class HyBid {
    public interface InitialisationListener {
        void onInitialisationFinished(boolean success);
    }

    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile boolean initialised;

    public static void initialize(String appToken, Application application, InitialisationListener listener) {
        MAIN.post(() -> {
            initialised = appToken != null && !appToken.trim().isEmpty();
            if (listener != null) listener.onInitialisationFinished(initialised);
        });
    }

    private static boolean testMode;

    public static void setTestMode(boolean value) { testMode = value; }

    public static boolean isInitialized() { return initialised; }

    /** The load error for a zone, or null when it fills. */
    public static HyBidError standInLoadError(String zoneId) {
        if (!initialised) return new HyBidError(HyBidErrorCode.NOT_INITIALISED);
        return zoneId == null || zoneId.trim().isEmpty() ? new HyBidError(HyBidErrorCode.NO_FILL) : null;
    }
}
