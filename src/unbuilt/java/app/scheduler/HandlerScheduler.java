/*
 * Runs tasks on the thread that owns the given Handler's Looper, by wrapping each task in a
 * ScheduledRunnable and posting it as a delayed Message. scheduleDirect posts without a token,
 * while each HandlerWorker tags its messages with itself so that its dispose can cancel them all
 * at once. A returned ScheduledRunnable cancels only its own pending post.
 */
package app.scheduler;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

import core.Scheduler;

import disposables.Disposable;

import internal.EmptyDisposable;

import plugins.RxJavaPlugins;

/**
 * A {@link Scheduler} which uses a {@link Handler} to execute actions.
 */
public final class HandlerScheduler extends Scheduler {

    public final Handler handler;

    public HandlerScheduler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final Worker createWorker() {
        return new HandlerWorker(handler);
    }

    @Override
    @SuppressLint("NewApi")
    public final Disposable scheduleDirect(Runnable runnable, long delay, TimeUnit timeUnit) {
        if (runnable == null) {
            throw new NullPointerException("run == null");
        }
        if (timeUnit == null) {
            throw new NullPointerException("unit == null");
        }
        // The wrapper is both the message callback and the returned Disposable, so disposing it
        // removes this exact post; the delay is converted to milliseconds, so 2 SECONDS becomes
        // 2000.
        ScheduledRunnable scheduled = new ScheduledRunnable(handler, runnable);
        Message message = Message.obtain(handler, scheduled);
        handler.sendMessageDelayed(message, timeUnit.toMillis(delay));
        return scheduled;
    }

    public static final class HandlerWorker extends Worker {
        public final Handler handler;

        /**
         * Volatile so that a dispose on another thread is seen by the checks in schedule both
         * before and after posting.
         */
        public volatile boolean disposed;

        public HandlerWorker(Handler handler) {
            this.handler = handler;
        }

        @Override
        public final void dispose() {
            disposed = true;
            // Removes every pending message whose obj is this worker, which schedule sets on each
            // post, so all of this worker's queued tasks are cancelled.
            handler.removeCallbacksAndMessages(this /* token */);
        }

        @Override
        @SuppressLint("NewApi")
        public final Disposable schedule(Runnable runnable, long delay, TimeUnit timeUnit) {
            if (timeUnit == null) {
                throw new NullPointerException("unit == null");
            }

            // After dispose nothing is posted, and a Disposable that does nothing is returned.
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }

            ScheduledRunnable scheduled = new ScheduledRunnable(handler, runnable);

            Message message = Message.obtain(handler, scheduled);
            message.obj = this; // Used as token for batch disposal of this worker's runnables.

            handler.sendMessageDelayed(message, timeUnit.toMillis(delay));

            // Re-check disposed state for removing in case we were racing a call to dispose().
            if (disposed) {
                handler.removeCallbacks(scheduled);
                return EmptyDisposable.INSTANCE;
            }

            return scheduled;
        }
    }

    public static final class ScheduledRunnable implements Runnable, Disposable {
        public final Handler handler;
        public final Runnable task;

        public ScheduledRunnable(Handler handler, Runnable task) {
            this.handler = handler;
            this.task = task;
        }

        @Override
        public final void dispose() {
            handler.removeCallbacks(this);
        }

        @Override
        public final void run() {
            // Failures are handed to RxJavaPlugins.onError instead of escaping into the Looper's
            // dispatch loop.
            try {
                task.run();
            } catch (Throwable t) {
                RxJavaPlugins.onError(t);
            }
        }
    }
}
