/*
 * Writes error messages to the Android log under a fixed tag, and only when the debug-log setting
 * from AppContextProvider is on.
 */
package com.lormetix.adn.util2;

import com.lormetix.adn.core.AppContextProvider;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class AdLogger {

    static {
        // Reads the logging flag so its class is initialized first.
        boolean debug = com.lormetix.adn.logging.Logger2.DEBUG;
    }

    public static ReentrantReadWriteLock lock =
            new ReentrantReadWriteLock();

    public static void logError(String msg) {
        // The setting is read on every call, so changing it takes effect at once.
        if (AppContextProvider.getInstance().getSettings().isDebugLogEnabled()) {
            android.util.Log.e("examplesdk", msg);
        }
    }
}
