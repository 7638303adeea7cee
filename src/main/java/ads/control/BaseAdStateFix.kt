/*
 * Reports, through the abstract onNotShown, when the activity events suggest that no ad is on
 * screen. enable starts two coroutines in uiScope. The first is a one-shot check that waits three
 * seconds and then calls onNotShown(1) once a non-ad activity is the resumed one. The second is a
 * continuous pipeline that passes each changed result of the wrapper stages below to onNotShown.
 * disable cancels both jobs, so overrides must call super.
 */
package ads.control

import android.app.Activity
import androidx.annotation.CallSuper
import com.lorrafen.ads.isAdActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import logging.LogWrapper
import app.coroutines2.AppScopes.uiScope
import app.activity2.ActivityTracker
import kotlin.time.DurationUnit
import kotlin.time.toDuration

abstract class BaseAdStateFix(
    val activityTracker: ActivityTracker,
    private val log: LogWrapper,
) {
    /**
     * Kept so disable can cancel the one-shot check; it is null before enable and after disable.
     */
    private var notShownJob: Job? = null
    private var lifecycleJob: Job? = null

    @CallSuper
    open fun disable() {
        log.fine { "Disable state fix" }
        notShownJob?.cancel()
        notShownJob = null
        lifecycleJob?.cancel()
        lifecycleJob = null
    }

    @CallSuper
    fun enable() {
        log.fine { "Enable state fix" }
        notShownJob = uiScope.launch {
            delay(3L.toDuration(DurationUnit.SECONDS))
            activityTracker.activityEvents
                .filter { (state, _) -> state == 102 }
                .map { (_, activity) -> activity }
                .onStart { activityTracker.getResumedActivity()?.let { emit(it) } }
                .filter { activity -> !activity.isAdActivity() }
                .filter { activity -> activityTracker.getResumedActivity() == activity }
                .flowOn(Dispatchers.Default)
                .take(1)
                .onEach {
                    // Non ad activity is still in resumed state.
                    onNotShown(1)
                }
                .collect()
        }
        lifecycleJob = activityTracker.activityEvents
            .filterByState()
            .pairUp()
            .lifecycle(this)
            .visibility()
            .distinctUntilChanged()
            .mapLatest(DebouncedStateJob(this)::invoke)
            .onEach(::onNotShown)
            .launchIn(uiScope)
    }

    abstract fun onNotShown(state: Int)
}

/**
 * These thin wrappers let enable read as one chain of stages.
 */
private fun Flow<Pair<Int, Activity>>.filterByState() = StateFilterFlow(this)
private fun Flow<Pair<Int, Activity>>.pairUp() = PairActivityFlow(this)
private fun Flow<Activity>.lifecycle(fix: BaseAdStateFix) = ActivityLifecycleFlow(this, fix)
private fun Flow<Activity>.visibility() = ActivityVisibilityFlow(this)
