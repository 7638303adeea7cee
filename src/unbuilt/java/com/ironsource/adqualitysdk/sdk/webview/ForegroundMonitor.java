/*
 * Watches activity lifecycle events through ActivityTracker and reports when an activity stayed
 * paused for at least 500 ms and was later resumed. A pause posts a delayed task on a main-looper
 * Handler, and any create, start, stop, save-state or destroy event cancels it. If the task runs,
 * it sets pendingResume and calls onForegroundDelayed. The next resume then clears the flag and
 * calls onForegroundResumed. release unregisters the callbacks and drops queued tasks.
 */
package com.ironsource.adqualitysdk.sdk.webview;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public final class ForegroundMonitor {
    /**
     * Set only by the delayed pause task and cleared by the next resume, so onForegroundResumed is
     * sent only after a delay task has run since the last resume.
     */
    private boolean pendingResume = false;
    private ForegroundListener listener;
    private Handler handler;
    private ActivityListener lifecycleCallbacks;

    public ForegroundMonitor(ForegroundListener fg) {
        this.listener = fg;
        // Bound to the main looper, so delayed tasks run on the UI thread; every cancel removes
        // all work queued on this handler.
        this.handler = new Handler(Looper.getMainLooper());
        final ForegroundMonitor inst = this;
        this.lifecycleCallbacks = new BaseLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                inst.cancelPending();
            }

            @Override
            public void onActivityStopped(Activity activity) {
                inst.cancelPending();
            }

            @Override
            public void onActivityResumed(Activity activity) {
                inst.dispatchResume(activity);
            }

            @Override
            public void onActivityPaused(final Activity activity) {
                inst.scheduleResume(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                inst.cancelPending();
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                inst.cancelPending();
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                inst.cancelPending();
            }
        };
        // Callbacks stay registered from construction until release is called.
        ActivityTracker.getInstance().addListener(this.lifecycleCallbacks);
    }

    private void scheduleResume(final Activity activity) {
        final ForegroundMonitor inst = this;
        handler.postDelayed(new Task3() {
            @Override
            public void execute() {
                inst.pendingResume = true;
                if (inst.listener != null) {
                    inst.listener.onForegroundDelayed(activity);
                }
            }
        }, 500L);
    }

    private void cancelPending() {
        handler.removeCallbacksAndMessages(null);
    }

    private void dispatchResume(Activity activity) {
        if (pendingResume) {
            pendingResume = false;
            if (listener != null) {
                listener.onForegroundResumed(activity);
            }
        }
        // Runs whether or not a resume was reported, so a pause followed quickly by a resume never
        // reaches the delayed callback.
        handler.removeCallbacksAndMessages(null);
    }

    public final void release() {
        handler.removeCallbacksAndMessages(null);
        if (lifecycleCallbacks != null) {
            ActivityTracker.getInstance().removeListener(lifecycleCallbacks);
            lifecycleCallbacks = null;
        }
    }
}
