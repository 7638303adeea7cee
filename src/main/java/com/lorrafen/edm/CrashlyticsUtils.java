/*
 * Deliberately freezes the main thread for a given number of seconds after a 300 ms delay.
 * Meanwhile a worker thread injects shell swipe gestures, so input arrives during the freeze.
 */
package com.lorrafen.edm;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Keep;

@Keep
public final class CrashlyticsUtils {


    @Keep private static final String TAG = "[EDM]";


    @Keep
    public static void Anr(final int seconds) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // Trigger input events
            new Thread(new InputSwipeTask()).start();

            Log.d(TAG, "Wait ANR in com.lorrafen.edm");
            Log.i(TAG, "Lock thread " + Thread.currentThread().getName());

            final long startTime = System.currentTimeMillis();
            // Busy-waits with Thread.yield instead of sleeping, which keeps the main looper
            // occupied for seconds * 1000 ms.
            while (System.currentTimeMillis() - startTime < seconds * 1000) {
                Thread.yield();
            }

            Log.i(TAG, "Unlock thread " + Thread.currentThread().getName());
        }, 300);
    }

    public static void triggerInputSwipes() {
        runInputSwipes();
    }

    private static void runInputSwipes() {
        try {
            // Seven swipes 150 ms apart, about 1.05 s in all; any failure is logged and rethrown,
            // ending the worker thread.
            for (int i = 0; i < 7; i++) {
                Thread.sleep(150);
                Runtime.getRuntime().exec("input swipe 100 100 200 200");
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            throw new RuntimeException(e);
        }
    }
}
