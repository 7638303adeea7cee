/*
 * Tracks activities through Android lifecycle callbacks. It keeps a state map keyed by each
 * activity's hash code and emits every recorded (state, activity) pair on a shared flow. Every
 * callback is synchronized on this tracker and goes through dispatchState, which cancels any
 * pending delayed event. dispatchState then records focus gain as 102, delays focus loss (300) by
 * one second, and passes other states straight to recordState, which updates the map and emits. A
 * FocusObserver is attached to the window on resume and detached on pause or before a new one
 * replaces it. Lookups scan the map newest-first.
 */
package app.activity2

import android.app.Activity
import android.os.Bundle
import android.util.SparseArray
import coroutine.scope.CoroutineScopes
import logging.Logs
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicReference
import java.util.logging.Level

internal class ActivityTrackerImpl : EmptyActivityLifecycleCallbacks(), ActivityTracker {

    internal var startedCount = 0
    internal var resumedCount = 0

    internal var changingConfigurations = false

    /**
     * There is no replay and the buffer holds 128 events with DROP_OLDEST, so tryEmit in
     * recordState never fails. Events emitted while nobody collects are simply lost.
     */
    private val mutableActivityEvents = MutableSharedFlow<Pair<Int, Activity>>(0, 128, BufferOverflow.DROP_OLDEST)

    override val activityEvents: SharedFlow<Pair<Int, Activity>>
        get() = mutableActivityEvents.asSharedFlow()

    /**
     * The map keeps insertion order by creation, so findMatchingActivity walks it in reverse to
     * prefer the most recently created activity.
     */
    internal val activityStates: LinkedHashMap<Int, ActivityState2> = LinkedHashMap()

    private val screenName = AtomicReference<String?>(null)

    override fun setScreenName(name: String?) {
        screenName.set(name)
    }

    private fun recordState(activity: Activity, state: Int) {
        val log = Logs.lifecycle
        if (log.isEnabled) {
            log.logger.log(Level.INFO, "[Activity] ${when (state) {
                100 -> "Created"
                101 -> "Started"
                102 -> "Resumed"
                200 -> "Paused"
                201 -> "Stopped"
                202 -> "Destroyed"
                300 -> "Blocked"
                301 -> "Unblocked"
                else -> "NotImplemented"
            }} : ${activity.javaClass.simpleName}")
        }
        // Only existing entries are updated. An activity that was never added by
        // onActivityCreated, or was already removed on destroy, still has its event emitted but no
        // stored state.
        val hash = activity.hashCode()
        activityStates[hash]?.also {
            it.state = state
        }
        mutableActivityEvents.tryEmit(state to activity)
    }

    private fun removeFocusListener(activity: Activity) {
        val hashCode = activity.hashCode()
        // Detaches the stored observer's focus listener from the decor view's tree observer, then
        // clears and drops the entry. Nothing happens when no observer is stored for this hash.
        activityRefs[hashCode]?.also { observer ->
            observer.activityRef.get()?.also {
                it.window.decorView.rootView.viewTreeObserver?.also {
                    it.removeOnWindowFocusChangeListener(observer.focusListener)
                }
            }
            observer.activityRef.clear()
            activityRefs.remove(hashCode)
        }
    }

    // Emits the latest activity already in one of the states first, then live matches.
    override fun asActivityInStateFlow(vararg states: Int): Flow<Activity> = activityEvents
        .filter { states.contains(it.first) }
        .map { it.second }
        .onStart {
            findActivity(states, null)?.let { emit(it) }
        }

    /**
     * Synchronized like the lifecycle callbacks so the map cannot change mid-scan. A null filter
     * accepts every activity.
     */
    override fun findActivity(state: IntArray, filter: ((Activity) -> Boolean)?): Activity? = synchronized(this) {
        findMatchingActivity(activityStates, state) {
           filter?.run {
               invoke(it)
           } ?: true
        }
    }

    private fun findMatchingActivity(activityStates: LinkedHashMap<Int, ActivityState2>, states: IntArray, filter: ((Activity) -> Boolean)?): Activity? {
        // Scans newest entry first and skips entries whose activity has been collected. An empty
        // states array matches any state, so getCurrentActivity returns the latest live activity
        // whatever its state.
        activityStates.keys.reversed().forEach { key ->
            val item = activityStates[key]!!
            item.activityRef.get()?.also {
                if (
                    (states.isEmpty() || states.contains(item.state)) &&
                    (filter?.invoke(it) != false)
                ) {
                    return it
                }
            }
        }
        return null
    }

    override fun getScreenName(): String? {
        return screenName.get()
    }

    override fun getCurrentActivity(): Activity? {
        return findActivity(intArrayOf(), null)
    }

    override fun getResumedActivity(): Activity? {
        return findActivity(intArrayOf(102),null)
    }

    private val dispatcher = CoroutineScopes.defaultScope

    private var pendingJob: Job? =  null

    /**
     * Each call cancels the previous delayed 300 job. So if focus is lost and any other dispatch
     * follows within one second, 300 is never recorded.
     */
    private fun dispatchState(activity: Activity, state: Int) {
        pendingJob?.cancel()
        pendingJob = null
        when(state) {
            // Focus regained (301) is recorded as 102, so the stored state returns to resumed
            // rather than becoming 301.
            301 -> {
                recordState(activity, 102)
            }
            300 -> {
                pendingJob = null
                // Runs on the default scope, outside the tracker's lock. After 1000 ms the
                // activity is marked 300 unless another dispatch cancels the job first.
                pendingJob =dispatcher.launch {
                    delay(1000)
                    recordState(activity, state)
                }
            }
            else -> recordState(activity, state)
        }
    }


    private val activityRefs = SparseArray<FocusObserver>()

    @Synchronized
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activityStates[activity.hashCode()] = ActivityState2(activity)
        dispatchState(activity, 100)
    }

    @Synchronized
    override fun onActivityDestroyed(activity: Activity) {
        activityStates.remove(activity.hashCode())
        dispatchState(activity, 202)
    }

    @Synchronized
    override fun onActivityPaused(activity: Activity) {
        // Clamped at zero so an unmatched pause cannot push the count negative.
        resumedCount--
        if (resumedCount < 0) {
            resumedCount = 0
        }
        dispatchState(activity, 200)
        // Focus is tracked only between resume and pause.
        removeFocusListener(activity)
    }


    @Synchronized
    override fun onActivityResumed(activity: Activity) {
        resumedCount++
        dispatchState(activity, 102)
        // Removes any observer left from an earlier resume before registering a new one.
        removeFocusListener(activity)
        // FocusObserver registers itself on the window in its init block. Focus true dispatches
        // 301 and focus false dispatches 300.
        activityRefs.put(activity.hashCode(), FocusObserver(activity) {
            if (it) {
                dispatchState(activity, 301)
            } else {
                dispatchState(activity, 300)
            }
        })
    }



    @Synchronized
    override fun onActivityStarted(activity: Activity) {
        startedCount++
        dispatchState(activity, 101)
        // Reset here, so the flag set in onActivityStopped only lasts until the next start.
        changingConfigurations = false
    }

    @Synchronized
    override fun onActivityStopped(activity: Activity) {
        startedCount--
        if (startedCount < 0) {
            startedCount = 0
        }
        // Taken from the stopping activity so that callers can tell whether a configuration change
        // caused the stop.
        changingConfigurations = activity.isChangingConfigurations
        dispatchState(activity, 201)
    }

}
