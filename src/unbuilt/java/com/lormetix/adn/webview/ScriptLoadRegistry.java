/*
 * Keeps static, thread-shared maps keyed by id: callbacks to notify when an id loads, and the time
 * each id was last marked loaded. markLoaded records the time and then notifies; isFresh consumes
 * that time and reports whether it lies within expiryMs.
 */
package com.lormetix.adn.webview;

import android.os.SystemClock;

import com.lormetix.adn.remoteconfig.ConfigProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ScriptLoadRegistry {

    /**
     * Read once when the class initializes, with a default of 300, and compared against
     * differences in SystemClock.elapsedRealtime milliseconds.
     */
    public static final int expiryMs =
            ConfigProvider.getInt(
                    "odcpcmad",
                    300,
                    null,
                    null
            );

    public static final Map callbacks = new ConcurrentHashMap<>();
    public static final Map loadTimes = new ConcurrentHashMap<>();

    public static void registerCallback(String id, LoadCallback callback) {
        callbacks.put(id, callback);
    }

    public static void unregisterCallback(String id) {
        callbacks.remove(id);
    }

    public static boolean isFresh(String id) {
        // Removing the entry means each recorded load answers true at most once. Example: marked
        // at 10000 and checked at 10250 gives true with the default 300, and a second check gives
        // false.
        final Long loadedAt = (Long) loadTimes.remove(id);
        if (loadedAt == null) {
            return false;
        }
        final long elapsed = SystemClock.elapsedRealtime() - loadedAt;
        return elapsed <= expiryMs;
    }

    public static void clearLoadTime(String id) {
        loadTimes.remove(id);
    }

    public static void markLoaded(String id) {
        // The time is stored before the callback runs, so the callback can already query isFresh.
        loadTimes.put(id, SystemClock.elapsedRealtime());
        final LoadCallback callback = (LoadCallback) callbacks.get(id);
        if (callback != null) {
            callback.onLoaded();
        }
    }

    public interface LoadCallback {
        void onLoaded();
    }
}
