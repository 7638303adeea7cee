/*
 * Exposes a single HandlerScheduler bound to the main Looper, created once when this class
 * initializes.
 */
package app.scheduler;

import android.os.Handler;
import android.os.Looper;

import exceptions.Exceptions;

/**
 * Holds the {@link HandlerScheduler} which executes actions on the Android main thread.
 */
public final class MainScheduler {

    public static final HandlerScheduler scheduler;

    static {
        final HandlerScheduler handlerScheduler;
        try {
            // Reading the holder runs its initialization here; any failure, including a null
            // instance, is rethrown through Exceptions.propagate and fails the class
            // initialization.
            handlerScheduler = MainSchedulerHolder.instance;
            if (handlerScheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
        } catch (Throwable ex) {
            throw Exceptions.propagate(ex);
        }
        scheduler = handlerScheduler;
    }

    public static final class MainSchedulerHolder {
        public static final HandlerScheduler instance = new HandlerScheduler(new Handler(Looper.getMainLooper()));
    }
}
