/*
 * Records, per task, the latest lifecycle state of each activity by turning Application lifecycle
 * callbacks into insertion-ordered maps keyed by the activity's hash code. Each callback goes
 * through setState, which uses getStateMap to create the task's map on first use, and getLastState
 * walks that map to find its newest entry. A destroy caused by a configuration change leaves a
 * CONFIG_CHANGED marker, and the next create in the same task removes it. A create that follows a
 * STOPPED entry records the new activity in stoppedActivityId. One shared instance comes from
 * getInstance.
 */
package com.lormetix.adn.util2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.LinkedHashMap;
import java.util.Map;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Creates and stores an empty map the first time a task id is seen, so callers always get a
     * non-null map that lives inside activityStates.
     */
    public final LinkedHashMap getStateMap(Activity activity) {
        final int taskId = activity.getTaskId();
        LinkedHashMap taskActivities = (LinkedHashMap) activityStates.get(taskId);
        if (taskActivities == null) {
            taskActivities = new LinkedHashMap<Integer, Integer>();
            activityStates.put(taskId, taskActivities);
        }
        return taskActivities;
    }

    // Per task id: activity hash code -> last lifecycle state, in insertion order.
    public SparseArray activityStates = new SparseArray<LinkedHashMap<Integer, Integer>>();
    /**
     * Hash code of an activity created while its task's last entry was STOPPED; zero means none,
     * and it returns to zero when that activity is destroyed.
     */
    public int stoppedActivityId;

    public final Map.Entry getLastState(Activity activity) {
        LinkedHashMap taskActivities = getStateMap(activity);

        Map.Entry last = null;
        // LinkedHashMap iterates in insertion order, so the loop ends on the most recently added
        // key. A put on an existing key keeps its old position, so this is the newest activity,
        // not the most recently updated one. An empty task gives null.
        for (Object anActivitySet : taskActivities.entrySet()) {
            last = (Map.Entry) anActivitySet;
        }
        return last;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Map.Entry last = getLastState(activity);
        if (last != null) {
            if ((Integer) last.getValue() == State.CONFIG_CHANGED) {
                // Drops the marker left by the instance destroyed for the configuration change;
                // for example {A:CONFIG_CHANGED} becomes {} before the recreated activity is put
                // as CREATED.
                getStateMap(activity).remove(last.getKey());
            } else if ((Integer) last.getValue() == State.STOPPED) {
                stoppedActivityId = activity.hashCode();
            }
        }
        logLifecycleEvent(activity, "onActivityCreated");
        setState(activity, State.CREATED);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // A configuration-change destroy keeps the entry as a marker for onActivityCreated; any
        // other destroy removes it.
        if (activity.isChangingConfigurations()) {
            setState(activity, State.CONFIG_CHANGED);
        } else {
            getStateMap(activity).remove(activity.hashCode());
        }

        if (activity.hashCode() == stoppedActivityId) stoppedActivityId = 0;

        logLifecycleEvent(activity, "onActivityDestroyed");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        logLifecycleEvent(activity, "onActivityPaused");
        setState(activity, State.PAUSED);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        logLifecycleEvent(activity, "onActivityResumed");
        setState(activity, State.RESUMED);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        logLifecycleEvent(activity, "onActivityStarted");
        setState(activity, State.STARTED);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        logLifecycleEvent(activity, "onActivityStopped");
        setState(activity, State.STOPPED);
    }

    public final void logLifecycleEvent(Activity activity, String name) {
    }

    static class State {
        static final int CREATED = 1;
        static final int STARTED = 2;
        static final int RESUMED = 3;
        static final int PAUSED = 4;
        static final int STOPPED = 5;
        static final int CONFIG_CHANGED = 6;
    }

    /**
     * A put on an existing hash code changes only the value, so the activity keeps its place in
     * the task's order.
     */
    public final void setState(Activity activity, int state) {
        LinkedHashMap taskActivities = getStateMap(activity);
        taskActivities.put(activity.hashCode(), state);
    }

    public static volatile ActivityTracker instance;

    /**
     * Double-checked locking; because the field is volatile, an instance created inside the lock
     * is visible to threads that read it outside the lock.
     */
    public static ActivityTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityTracker.class) {
                if (instance == null) {
                    instance = new ActivityTracker();
                }
            }
        }
        return instance;
    }

}
