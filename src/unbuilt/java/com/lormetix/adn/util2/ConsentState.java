/*
 * Tracks whether the app is in the foreground by watching Activity lifecycle callbacks, and
 * notifies registered ForegroundListener objects on each switch. init registers the callbacks on
 * the Application and starts the SDK. Start or resume of an activity moves the tracked activity
 * hash from 0 to non-zero and fires onForeground. Stopping the tracked activity resets the hash to
 * 0 and fires onBackground. Adding, removing and dispatching listeners all run through
 * BackgroundExecutor, and the dispatching flag makes a change requested during a callback be
 * posted instead of executed. One shared instance comes from getInstance.
 */
package com.lormetix.adn.util2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.lormetix.adn.common.BackgroundExecutor;
import com.lormetix.adn.common.SdkInitializer;
import com.lormetix.adn.cache.CacheCleaner;

/**
 * 应用前后台切换监听器。
 * 分发过程中添加/移除监听会延后执行。
 */
public class ConsentState {

    /**
     * Holds one of the States values: UNKNOWN until the first transition, or until isForeground
     * probes the process.
     */
    public volatile int state = States.UNKNOWN;
    /**
     * Set only while a single listener callback runs, so an add or remove issued from inside that
     * callback goes through post instead of execute.
     */
    public volatile boolean dispatching;
    /**
     * Changed only by tasks run through BackgroundExecutor; a listener whose callback returns true
     * is removed during dispatch.
     */
    public final List listeners = new ArrayList();
    public Context appContext;
    /**
     * Set on resume, and cleared on stop only when the stopping activity is still this one, so
     * stopping an older activity does not clear a newer one.
     */
    public volatile Activity currentActivity;
    /**
     * Starts at -1 and is set once, by the first resumed activity that has an intent: 0 if that
     * intent has no source bounds, 1 if it has.
     */
    public volatile int launchSource = -1;
    /**
     * Hash of the activity counted as on screen; 0 means there is none, which is the background
     * state.
     */
    public int currentActivityHash;

    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityPaused(Activity activity) {
                    onLifecycleEvent("onActivityPaused", activity);
                    CacheCleaner.onPause();
                    // Tracks the paused activity when none is tracked, so that a later stop of the
                    // same activity can still fire onBackground.
                    if (currentActivityHash == 0 && activity != null) {
                        currentActivityHash = activity.hashCode();
                    }
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    onLifecycleEvent("onActivityCreated", activity);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    onLifecycleEvent("onActivityStarted", activity);
                    // The old hash is read before it is overwritten, because only a change from 0
                    // counts as coming to the foreground. For example, with hash 0, activity A
                    // starts: the hash becomes A's and onForeground fires. If B then starts over
                    // A, the old hash is non-zero and no second event fires.
                    int hash = currentActivityHash;
                    currentActivityHash = activity != null ? activity.hashCode() : hash;
                    CacheCleaner.onStart();
                    if (hash == 0) {
                        onForeground();
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    onLifecycleEvent("onActivityStopped", activity);
                    CacheCleaner.onStop();
                    if (currentActivity == activity) {
                        currentActivity = null;
                    }
                    // Only a stop of the tracked activity means background. If B has already
                    // started, the hash is B's, so a later stop of A fires nothing.
                    if (activity != null && activity.hashCode() == currentActivityHash) {
                        currentActivityHash = 0;
                        onBackground();
                    }
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    onLifecycleEvent("onActivityResumed", activity);
                    CacheCleaner.onResume();
                    currentActivity = activity;
                    int hash = currentActivityHash;
                    if (activity != null) {
                        currentActivityHash = activity.hashCode();
                    }
                    if (hash == 0) {
                        onForeground();
                    }
                    // Because of the launchSource < 0 check, this runs only on the first resume
                    // that has an intent.
                    if (launchSource < 0 && currentActivity != null && currentActivity.getIntent() != null) {
                        launchSource = currentActivity.getIntent().getSourceBounds() == null ? 0 : 1;
                    }
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    onLifecycleEvent("onActivityDestroyed", activity);
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
            };

    /**
     * 注册 Activity 生命周期回调并初始化 SDK。
     */
    public void init(Context context) {
        // A null context skips the conversion, leaves appContext null and registers no callbacks,
        // but it is still passed to SdkInitializer.
        if (context != null) {
            context = context.getApplicationContext();
        }
        appContext = context;
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        SdkInitializer.getInstance().init(context);
    }

    /**
     * 添加监听器，分发过程中则延后添加。
     */
    public void addListener(final ForegroundListener listener) {
        if (listener == null) {
            return;
        }
        Runnable action = new Runnable() {
            @Override
            public void run() {
                // The contains check makes adding the same listener twice a no-op.
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                }
            }
        };
        if (dispatching) {
            BackgroundExecutor.post(action);
        } else {
            BackgroundExecutor.execute(action);
        }
    }

    public void removeListener(final ForegroundListener listener) {
        if (listener == null) {
            return;
        }
        Runnable action = new Runnable() {
            @Override
            public void run() {
                listeners.remove(listener);
            }
        };
        if (dispatching) {
            BackgroundExecutor.post(action);
        } else {
            BackgroundExecutor.execute(action);
        }
    }

    public boolean isForeground() {
        // UNKNOWN is resolved once through DeviceInfoUtil.isProcessForeground; after that, only
        // lifecycle transitions change the state.
        if (state == States.UNKNOWN) {
            if (DeviceInfoUtil.isProcessForeground(appContext)) {
                state = States.FOREGROUND;
            } else {
                state = States.BACKGROUND;
            }
        }
        return state == States.FOREGROUND;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public final void onForeground() {
        state = States.FOREGROUND;
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Iterator iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    ForegroundListener currentListener = (ForegroundListener) iterator.next();
                    dispatching = true;
                    // A listener that returns true is removed through the iterator, which lets the
                    // loop continue over the remaining listeners.
                    if (currentListener.onForeground()) {
                        iterator.remove();
                    }
                    dispatching = false;
                }
            }
        });
    }

    public final void onBackground() {
        state = States.BACKGROUND;
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Iterator iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    ForegroundListener currentListener = (ForegroundListener) iterator.next();
                    dispatching = true;
                    if (currentListener.onBackground()) {
                        iterator.remove();
                    }
                    dispatching = false;
                }
            }
        });
    }

    public interface ForegroundListener {

        /**
         * 当应用返回前台时被调用。
         *
         * @return true 表示该监听器可以被立即移除。
         */
        boolean onForeground();

        /**
         * 当应用切到后台时被调用。
         *
         * @return true 表示该监听器可以被立即移除。
         */
        boolean onBackground();
    }

    /**
     * BACKGROUND has the int default 0, FOREGROUND is 1 and UNKNOWN is -1; they are compared by
     * value against state.
     */
    public abstract static class States {
        public static int UNKNOWN = -1;
        public static int BACKGROUND;
        public static int FOREGROUND = 1;
    }

    public static ConsentState getInstance() {
        return ConsentState.Holder.INSTANCE;
    }

    /**
     * The holder creates the instance the first time getInstance reads INSTANCE.
     */
    public abstract static class Holder {
        public static final ConsentState INSTANCE = new ConsentState();
    }

    /**
     * Receives every lifecycle callback's name and activity; the body is empty.
     */
    public final void onLifecycleEvent(String event, Activity activity) {
    }
}
