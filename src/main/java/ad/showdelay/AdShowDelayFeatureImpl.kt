/*
 * Tracks, for banner, interstitial and rewarded ads, whether each is still held back after startup
 * until a configured number of seconds of tracked app time has passed. The raw inputs (tracker
 * activity, elapsed milliseconds and the per-type delays) live in `state`, and `reduce` folds them
 * into `stateHolder`, the published per-type `DelayState`, with the two updates paired under
 * `mutex`. `initJob` loads activity and elapsed time first, and later work joins it before
 * reducing. `applyState` then starts a one-shot timer for each type still delayed; when a timer
 * finishes, `InitTimerStateJob` refreshes elapsed time, reduces again and rearms the timer if
 * needed. Session lifecycle events start and stop all timers together.
 */
package ad.showdelay

import apptime.AppTimeTracker
import com.lorrafen.ads.AdType
import ads.config5.AdsConfig
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.AdsLog
import kotlinx.coroutines.flow.take
import app.session.SessionTracker
import app.ads.timer.OneTimeTimer

internal class AdShowDelayFeatureImpl(
    initialConfig: AdsConfig,
    internal val tracker: AppTimeTracker,
    sessionTracker: SessionTracker,
) : CoroutineScope {

    /**
     * `SupervisorJob` keeps one failing child, such as a timer job or the lifecycle collector,
     * from cancelling its siblings or the scope.
     */
    override val coroutineContext: CoroutineContext =
        Dispatchers.Default + SupervisorJob() + LoggingExceptionHandler(CoroutineExceptionHandler.Key)

    /**
     * A null `isActive` means `initJob` has not finished yet, and `reduce` returns the old state
     * unchanged in that case; -1 is only a placeholder for elapsed time until then. A null delay
     * for a type means no delay is configured, which `resolveState` maps to `DisabledState`.
     */
    internal val state: MutableStateFlow<State> = MutableStateFlow(
        State(
            isActive = null,
            elapsed = -1,
            firstInitDelaySec = mapOf(
                AdType.BANNER to initialConfig.bannerConfig.firstInitDelaySec,
                AdType.INTERSTITIAL to initialConfig.interstitialConfig.firstInitDelaySec,
                AdType.REWARDED to initialConfig.rewardedConfig.firstInitDelaySec
            )
        )
    )

    /**
     * A type with a configured delay starts in `DelayedState`, and a type without one starts in
     * `DisabledState`.
     */
    internal val stateHolder: MutableStateFlow<AdShowDelayFeatureState> by lazy {
        val firstInitDelaySec = state.value.firstInitDelaySec
        MutableStateFlow(
            AdShowDelayFeatureState(
                isBannedDelayed = if (firstInitDelaySec[AdType.BANNER] != null) DelayState.DelayedState else DelayState.DisabledState,
                isInterstitialDelayed = if (firstInitDelaySec[AdType.INTERSTITIAL] != null) DelayState.DelayedState else DelayState.DisabledState,
                isRewardedDelayed = if (firstInitDelaySec[AdType.REWARDED] != null) DelayState.DelayedState else DelayState.DisabledState
            )
        )
    }

    /**
     * This is the same object as `stateHolder`, so reading it here runs the lazy initialiser
     * during construction, after `state` is set.
     */
    val stateFlow: MutableStateFlow<AdShowDelayFeatureState> = stateHolder

    /**
     * Holds at most one timer per ad type: the entry is replaced when `initTimerForAdType` rearms
     * and removed when the type becomes active.
     */
    private val timers: MutableMap<AdType, OneTimeTimer> = mutableMapOf()

    /**
     * Pairs each write of `state` with the `reduce` that reads it, so the reduce always sees the
     * values written just before it.
     */
    internal val mutex: Mutex = Mutex()

    /**
     * Launched at construction, before the `init` block runs. Every later reducer joins it so none
     * works on the -1 placeholder. Example: elapsed 4000 ms with a 5 s banner delay leaves the
     * banner in `DelayedState`.
     */
    internal val initJob: Job = launch {
        val isActive = tracker.createTrackerActiveCheck().invoke()
        val elapsed = tracker.createElapsedFlow().invoke()
        mutex.withLock {
            state.update {
                it.copy(
                    isActive = isActive,
                    elapsed = elapsed
                )
            }
            stateHolder.update {
                reduce(it, state.value)
            }
        }
    }

    init {
        // When no type is enabled, no timers, lifecycle collection or tracker shutdown are set up.
        if (DelayStateChecker.isAnyEnabled(this)) {
            launch {
                initJob.join()
                // Runs only after `initJob`, so `initTimerForAdType` subtracts the real elapsed
                // time and not -1.
                applyState()
            }
            sessionTracker.lifecycleFlow.onEach { status ->
                // Session codes 101 and 103 resume the delay timers, 102 and 104 pause them
                when (status) {
                    101, 103 -> timers.values.forEach { it.start() }
                    102, 104 -> timers.values.forEach { it.stop() }
                }
            }.launchIn(this)

            // `take(1)` limits the tracker shutdown to one run. Setting `isActive` to false makes
            // any later `reduce` return `DisabledState` for every type.
            FilterFlow(stateFlow).take(1).onEach {
                AdsLog.i("[AdShowDelayFeatureImpl] Shutdown AppTracker.")
                tracker.shutdownTracker()
                mutex.withLock {
                    state.update { currentState ->
                        currentState.copy(isActive = false)
                    }
                }
            }.launchIn(this)
        }
    }

    fun dispatch(event: ConfigEvent.ConfigUpdate) {
        AdsLog.i("[AdShowDelayFeatureImpl] dispatch($event)")

        // Uses the same check as `init`, so updates are dropped whenever the feature never set up
        // its timers.
        if (!DelayStateChecker.isAnyEnabled(this)) {
            AdsLog.w("[AdShowDelayFeatureImpl] feature disabled, skip.")
            return
        }
        launch { DispatchJob(this@AdShowDelayFeatureImpl, event).invoke() }
    }

    /**
     * The remaining delay is the configured seconds times 1000 minus the elapsed milliseconds.
     * Example: a 10 s delay with 3500 ms elapsed gives a 6500 ms timer. Types with no configured
     * delay are skipped.
     */
    internal fun initTimerForAdType(adType: AdType) {
        state.value.firstInitDelaySec[adType]?.let { firstInitDelaySec ->
            val adDelay = firstInitDelaySec * 1000L - state.value.elapsed

            // The delay has already passed, so no timer is created; a reduce after `initJob` moves
            // the type to `ActiveState` instead.
            if (adDelay < 0) {
                launch {
                    initJob.join()
                    stateHolder.update {
                        reduce(it, state.value)
                    }
                }
                return
            }

            val oneTimeTimer = OneTimeTimer(
                durationMs = adDelay,
                log = AdsLog.Instance,
                onFinished = { launch(block = InitTimerStateJob(this, adType)) }
            )
            oneTimeTimer.start()
            // Replaces any earlier timer for this type; `applyState` stops the old one before
            // calling here.
            timers[adType] = oneTimeTimer
        }
    }

    /**
     * Brings the timers in line with the published state. `ActiveState` stops and drops the type's
     * timer, `DelayedState` restarts it from the remaining time, and `DisabledState` leaves any
     * existing timer as it is.
     */
    internal fun applyState() {
        stateHolder.value.apply {
            when (isBannedDelayed) {
                DelayState.ActiveState -> {
                    timers[AdType.BANNER]?.stop()
                    timers.remove(AdType.BANNER)
                }
                DelayState.DelayedState -> {
                    timers[AdType.BANNER]?.stop()
                    initTimerForAdType(AdType.BANNER)
                }
                DelayState.DisabledState -> {
                }
            }
            when (isInterstitialDelayed) {
                DelayState.ActiveState -> {
                    timers[AdType.INTERSTITIAL]?.stop()
                    timers.remove(AdType.INTERSTITIAL)
                }
                DelayState.DelayedState -> {
                    timers[AdType.INTERSTITIAL]?.stop()
                    initTimerForAdType(AdType.INTERSTITIAL)
                }
                DelayState.DisabledState -> {
                }
            }
            when (isRewardedDelayed) {
                DelayState.ActiveState -> {
                    timers[AdType.REWARDED]?.stop()
                    timers.remove(AdType.REWARDED)
                }
                DelayState.DelayedState -> {
                    timers[AdType.REWARDED]?.stop()
                    initTimerForAdType(AdType.REWARDED)
                }
                DelayState.DisabledState -> {
                }
            }
        }
    }

    /**
     * Raw inputs to `reduce`: tracker activity (null until it is loaded), elapsed milliseconds and
     * the configured delay in seconds for each ad type.
     */
    data class State(
        val isActive: Boolean?,
        val elapsed: Long,
        val firstInitDelaySec: Map<AdType, Int?>,
    ) {
        override fun toString(): String {
            return "State(isActive=$isActive, elapsed=$elapsed, firstInitDelaySec=$firstInitDelaySec)"
        }
    }

    internal companion object {

        /**
         * Apart from logging, the result depends only on its arguments. A null `isActive` returns
         * `old`, false disables every type, and true resolves each type separately.
         */
        internal fun reduce(old: AdShowDelayFeatureState, state: State): AdShowDelayFeatureState {
            val isActive = state.isActive
            if (isActive == null) {
                AdsLog.i("[AdShowDelayFeatureImpl] Await init: state=$old")
                return old
            }
            if (!isActive) {
                return AdShowDelayFeatureState(
                    isBannedDelayed = DelayState.DisabledState,
                    isInterstitialDelayed = DelayState.DisabledState,
                    isRewardedDelayed = DelayState.DisabledState
                ).let { newState ->
                    AdsLog.i("[AdShowDelayFeatureImpl] State reduced: old = $old, new = $newState")
                    newState
                }
            }

            val isBannedDelayed =
                resolveState(old.isBannedDelayed, state, AdType.BANNER)
            val isInterstitialDelayed =
                resolveState(old.isInterstitialDelayed, state, AdType.INTERSTITIAL)
            val isRewardedDelayed =
                resolveState(old.isRewardedDelayed, state, AdType.REWARDED)

            return AdShowDelayFeatureState(
                isBannedDelayed = isBannedDelayed,
                isInterstitialDelayed = isInterstitialDelayed,
                isRewardedDelayed = isRewardedDelayed
            ).let { newState ->
                AdsLog.i("[AdShowDelayFeatureImpl] State reduced: old = $old, new = $newState")
                newState
            }
        }

        /**
         * Only `DelayedState` can change, and only to `ActiveState` once elapsed reaches
         * delay×1000; `ActiveState` and `DisabledState` stay as they are. Example: with a 5 s
         * delay, 5000 ms gives `ActiveState` and 4999 ms stays `DelayedState`.
         */
        private fun resolveState(
            it: DelayState,
            state: State,
            adType: AdType
        ) = state.firstInitDelaySec[adType]?.let { firstInitDelaySec ->
            when (it) {
                DelayState.ActiveState, DelayState.DisabledState -> {
                    it
                }
                DelayState.DelayedState -> {
                    if (state.elapsed >= firstInitDelaySec * 1000L) {
                        DelayState.ActiveState
                    } else {
                        it
                    }
                }
            }
        } ?: DelayState.DisabledState
    }
}
