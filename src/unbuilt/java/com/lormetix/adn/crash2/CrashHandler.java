/*
 * Reports an uncaught exception once through CrashReporter. It then hands the exception to the
 * handler that was the default before this one, or kills the process if there was none.
 */
package com.lormetix.adn.crash2;

import android.os.Process;

import com.lormetix.adn.crashreport.CrashReporter;

import java.util.concurrent.atomic.AtomicBoolean;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public final AtomicBoolean handling = new AtomicBoolean(false);

    public CrashHandler(Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        this.defaultHandler = uncaughtExceptionHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable th) {
        try {
            // Only the first call wins compareAndSet, so later uncaught exceptions on any thread
            // are chained without being reported again.
            if (handling.compareAndSet(false, true)) {
                CrashReporter.report(thread, th);
            }
        } finally {
            // This sits in finally so that chaining or the process kill still happens when
            // CrashReporter.report throws.
            Thread.UncaughtExceptionHandler uncaughtExceptionHandler = this.defaultHandler;
            if (uncaughtExceptionHandler != null) {
                uncaughtExceptionHandler.uncaughtException(thread, th);
            } else {
                Process.killProcess(Process.myPid());
                System.exit(1);
            }
        }
    }
}
