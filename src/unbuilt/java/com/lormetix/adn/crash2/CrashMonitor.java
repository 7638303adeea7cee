/*
 * Installs CrashHandler as the process-wide default handler and keeps it installed with a
 * self-rescheduling task on AirbagHandler. Each run reinstalls the handler if its weak reference
 * has cleared. It then picks its next delay by comparing RemoteConfig's elapsed time against the
 * thresholds from AirbagConfig.getSampleRates.
 */
package com.lormetix.adn.crash2;

import com.lormetix.adn.crash.AirbagConfig;
import com.lormetix.adn.crash.AirbagHandler;
import com.lormetix.adn.remoteconfig.RemoteConfig;

import java.lang.ref.WeakReference;

public abstract class CrashMonitor {
    /**
     * The reference is weak so this class never keeps a replaced handler alive. While the handler
     * is still the default, Thread holds it strongly and get returns it.
     */
    public static WeakReference handlerRef;

    public static class MonitorTask implements Runnable {
        public long delayMillis;
        public long nextThresholdMs;

        @Override
        public void run() {
            // Reinstall the crash handler once it has been garbage collected
            if (CrashMonitor.handlerRef.get() == null) {
                CrashMonitor.installCrashHandler();
            }
            // A negative threshold means the final delay was already chosen, so later runs skip
            // the scan.
            if (this.nextThresholdMs >= 0) {
                long elapsed = RemoteConfig.getInstance().getElapsedMs();
                if (elapsed > this.nextThresholdMs) {
                    // Pairs of (threshold, delay); the last entry is the final delay
                    long[] sampleRates = AirbagConfig.getSampleRates();
                    // Example: for rates {5000, 1000, 60000, 5000, 30000}, length is 4. An elapsed
                    // time of 2000 stops at i 0 with threshold 5000 and delay 1000. An elapsed
                    // time of 70000 passes 5000 and 60000, reaches i 4, takes delay 30000 and ends
                    // threshold checks. An empty array breaks at once and changes nothing.
                    int length = sampleRates.length - 1;
                    int i = 0;
                    while (true) {
                        if (i > length) {
                            break;
                        }
                        if (i == length) {
                            this.nextThresholdMs = -1L;
                            this.delayMillis = sampleRates[i];
                            break;
                        }
                        long threshold = sampleRates[i];
                        if (threshold > elapsed) {
                            this.nextThresholdMs = threshold;
                            this.delayMillis = sampleRates[i + 1];
                            break;
                        }
                        i += 2;
                    }
                }
            }
            // A new task starts with delay 0. When no rate was picked, the run falls back to 10
            // seconds and turns off threshold checks for good.
            if (this.delayMillis <= 0) {
                this.delayMillis = 10000L;
                this.nextThresholdMs = -1L;
            }
            AirbagHandler.getHandler().postDelayed(this, this.delayMillis);
        }
    }

    public static void start() {
        // This must run before the task is posted, because run dereferences handlerRef without a
        // null check.
        installCrashHandler();
        AirbagHandler.getHandler().post(new MonitorTask());
    }

    public static void installCrashHandler() {
        CrashHandler crashHandler = new CrashHandler(Thread.getDefaultUncaughtExceptionHandler());
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        handlerRef = new WeakReference(crashHandler);
    }
}
