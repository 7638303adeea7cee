/*
 * Loads a native library once per process and lets callers wait, with a timeout, for an
 * initialization latch. getInstance builds one shared tracker. load starts loadLibrary once,
 * moving it off the main thread. A successful load sets loaded through drainPending. finish starts
 * a load and releases the latch, and await blocks on that latch, reporting a timeout through
 * Analytics. Progress and failures of the load are reported through StatsReporter.
 */
package com.lormetix.adn.script;

import android.content.Context;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.lormetix.adn.remote.RemoteConfig;
import com.lormetix.adn.text.Charsets;
import com.lormetix.adn.util.BackgroundExecutor;
import com.lormetix.adn.util.FileUtil;
import com.lormetix.adn.model.AdInfo2;
import com.lormetix.adn.event3.Analytics;
import com.lormetix.adn.media.ThreadGuard;
import com.lormetix.adn.request2.PlaybackStats;
import com.lormetix.adn.core.Executors2;
import com.lormetix.adn.core.StatsReporter;
import com.lormetix.adn.app.AppContextProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class RequestTracker {

    public interface LoadCallback {
    }

    // Native library name, stored Base64-encoded and decoded in the constructor.
    public static String libName = "YWRzdXJnZXFqcw==";

    public final AtomicBoolean loaded = new AtomicBoolean(false);
    public final AtomicBoolean started = new AtomicBoolean(false);
    /**
     * Entries are handled by the background task that drainPending schedules.
     */
    public final ArrayList pending = new ArrayList<>();
    public static volatile RequestTracker instance;
    /**
     * Set from selmit, 5000 by default. Callers on the main thread wait a fifth of it.
     */
    public final int timeoutMs;

    public int statusCode = 999;
    /**
     * Released and set to null by finish. Once it is null, await returns at once.
     */
    public volatile CountDownLatch initLatch = new CountDownLatch(1);

    public RequestTracker() {
        try {
            // If decoding fails, libName keeps its current value.
            libName = new String(Base64.decode(libName, Base64.URL_SAFE | Base64.NO_WRAP), Charsets.DEFAULT);
        } catch (Exception e) {
        }
        timeoutMs = RemoteConfig.getInstance().getInt(
                "selmit",
                "", 5000);
    }

    public static RequestTracker getInstance() {
        // Double-checked locking on the volatile field lets only one thread build the instance.
        if (instance == null) {
            synchronized (RequestTracker.class) {
                if (instance == null) {
                    instance = new RequestTracker();
                }
            }
        }
        return instance;
    }

    public void finish() {
        load(null, true);

        CountDownLatch latch = this.initLatch;
        if (latch != null) {
            latch.countDown();
            // Nulling the field makes later await calls return without blocking. When called on
            // the main thread, the load started above may still be running at this point.
            this.initLatch = null;
        }
    }

    public final boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public boolean isLoaded() {
        return loaded.get();
    }

    public final void loadLibrary() {
        if (isLoaded()) return;

        // The attempt is reported before loading and again after success. statusCode goes with
        // each report.
        StatsReporter.report(9130028, statusCode);
        try {
            System.loadLibrary(libName);
            drainPending();
            StatsReporter.report(9130039, statusCode);

        } catch (Throwable err) {
            // Any Throwable, including a link error, disables playback stats and reports the stack
            // trace with a description of the expected library file. started stays true, so load
            // never retries.
            PlaybackStats.getInstance().disable();
            StatsReporter.reportError(
                    9130029,
                    statusCode,
                    3,
                    Log.getStackTraceString(err),
                    findLibraryPath(libName)
            );
        }
    }

    public final void drainPending() {
        // loaded turns true before the background task runs, so isLoaded already reports success
        // while pending entries are handled.
        loaded.compareAndSet(false, true);

        BackgroundExecutor.execute(
                new Runnable() {
                    @Override
                    public void run() {
                        // Any pending entry ends in a NullPointerException.
                        Iterator iterator = pending.iterator();
                        if (iterator.hasNext()) {
                            ThreadGuard.check(iterator.next());
                            throw null;
                        }

                        pending.clear();
                    }
                }
        );
    }

    public void await(AdInfo2 adInfo) {
        CountDownLatch latch = this.initLatch;
        if (latch == null) return;
        try {
            // With the default 5000, the main thread waits 1000 ms and other threads wait 5000 ms.
            int timeout = isMainThread() ? (timeoutMs / 5) : timeoutMs;
            if (!latch.await(timeout, TimeUnit.MILLISECONDS)) {
                // On timeout, the wait in milliseconds is sent as the event count.
                Analytics.reportIdParams(
                        9130092,
                        adInfo,
                        timeout,
                        null
                );
            }
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    public void load(LoadCallback callback, boolean wait) {
        // Only the first call that finds the library unloaded gets through. Later calls, including
        // ones made after a failed load, return here.
        if (isLoaded() || !started.compareAndSet(false, true)) return;

        if (isMainThread()) {
            Executors2.background.submit(
                    new Runnable() {
                        @Override
                        public void run() {
                            loadLibrary();
                        }
                    }
            );
        } else {
            loadLibrary();
        }
    }

    public final String findLibraryPath(String lib) {
        try {
            Context context = AppContextProvider.getInstance().getContext();
            if (context != null) {
                String soDirPath = context.getApplicationInfo().nativeLibraryDir;

                // Builds the platform file name, so the name foo maps to libfoo.so in the app's
                // native library directory. Without a context, or on any error, the result is an
                // empty string.
                String libPath = "lib" + lib + ".so";
                File libraryFile = new File(soDirPath, libPath);
                return FileUtil.describe(libraryFile);
            }
        } catch (Throwable e) {
            return "";
        }

        return "";
    }
}
