// Stand-in for the BidMachine SDK (io.bidmachine.BidMachine), not served to this build: initialize completes on the main
// thread when a seller id is given. Its ads fill once it is initialized and bid the request's price
// floor (or 0.01 USD CPM without one); before that they report no fill (code 103).
package io.bidmachine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BidMachine {
    public interface InitializationCallback {
        void onInitialized();
    }

    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile boolean initialized;

    private static boolean loggingEnabled;
    private static boolean nonPersonalized;
    private static boolean testMode;

    public static void setLoggingEnabled(boolean enabled) { loggingEnabled = enabled; }
    public static void setNonPersonalized(boolean value) { nonPersonalized = value; }
    public static void setTestMode(boolean value) { testMode = value; }

    public static boolean isInitialized() { return initialized; }

    public static void initialize(Context context, String sellerId, InitializationCallback callback) {
        MAIN.post(() -> {
            if (sellerId == null || sellerId.trim().isEmpty()) return;
            initialized = true;
            if (callback != null) callback.onInitialized();
        });
    }

    /** Posts a load: the winning bid for the floor, or null for no fill. */
    public static void standInLoad(PriceFloorParams floors, java.util.function.Consumer<h1> onResult) {
        MAIN.post(() -> onResult.accept(initialized ? new h1(java.util.UUID.randomUUID().toString(), floors == null ? 0.01 : floors.highest(), "bidmachine") : null));
    }

    public static void standInPost(Runnable runnable) { MAIN.post(runnable); }
}
