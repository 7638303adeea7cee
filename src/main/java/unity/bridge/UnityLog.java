/*
 * Sets up, once when the class loads, a handler that forwards java.util.logging records from the
 * logger tree named below to Android logcat. The static block lets that logger pass every level
 * and stops records from reaching parent handlers, while the handler itself starts at OFF, so
 * nothing is printed until logHandler.setLevel is lowered.
 */
package unity.bridge;

import android.util.Log;

import java.util.HashMap;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * Routes java.util.logging records from the "com.lorrafen.unity" logger tree to Android logcat
 * under the tag "UnityModule".
 */
public final class UnityLog {

    public static final LogBridgeHandler logHandler;

    static {
        Logger rootLogger = Logger.getLogger("com.lorrafen.unity");
        logHandler = new LogBridgeHandler();

        rootLogger.setUseParentHandlers(false);
        rootLogger.setLevel(Level.ALL);

        // With OFF, isLoggable rejects every record in publish; setting Level.INFO, for example,
        // would let INFO, WARNING and SEVERE through.
        logHandler.setLevel(Level.OFF);
        LogManager.getLogManager().addLogger(rootLogger);

        boolean isHandlerSet = false;
        // The handler is attached only if this same instance is not already among the logger's
        // handlers.
        for (Handler handler : rootLogger.getHandlers()) {
            if (handler.equals(logHandler)) {
                isHandlerSet = true;
                break;
            }
        }
        if (!isHandlerSet) {
            rootLogger.addHandler(logHandler);
        }
    }

    public static final class LogBridgeHandler extends Handler {

        /**
         * Maps each standard level to a logcat priority; any level not in the map, such as a
         * custom one, falls back to VERBOSE in publish.
         */
        public static final HashMap<Level, Integer> levelPriorities = new HashMap<>(7);

        static {
            levelPriorities.put(Level.FINEST, android.util.Log.VERBOSE);
            levelPriorities.put(Level.FINER, android.util.Log.VERBOSE);
            levelPriorities.put(Level.FINE, android.util.Log.VERBOSE);
            levelPriorities.put(Level.CONFIG, android.util.Log.DEBUG);
            levelPriorities.put(Level.INFO, android.util.Log.INFO);
            levelPriorities.put(Level.WARNING, android.util.Log.WARN);
            levelPriorities.put(Level.SEVERE, android.util.Log.ERROR);
        }

        @Override
        public final void publish(LogRecord record) {
            if (!isLoggable(record)) {
                return;
            }

            int priority = android.util.Log.VERBOSE;
            if (levelPriorities.containsKey(record.getLevel())) {
                priority = levelPriorities.get(record.getLevel());
            }

            // getMessage is the raw text with no formatter or parameter substitution, and a null
            // message prints as "null".
            String msg = record.getMessage() + "\n";

            Throwable throwable = record.getThrown();
            if (throwable != null) {
                // The stack trace follows the newline, so message and trace go out together in one
                // println call.
                msg += Log.getStackTraceString(throwable);
            }
            android.util.Log.println(priority, "UnityModule", msg);
        }

        @Override
        public final void flush() {
            // nothing
        }

        @Override
        public final void close() {
            // nothing
        }
    }
}
