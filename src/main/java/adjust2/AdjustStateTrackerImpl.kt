/*
 * Publishes the Adjust SDK's session state as a StateFlow by reading the SDK's private activity
 * handler through reflection. It polls with backoff until the session is ready, meaning its adId
 * satisfies hasText and its sessionCount is at least 0. Readiness is latched in sessionReady by
 * the consent check, the polling job or a connectivity observer started in init. Granting consent
 * publishes the current state and polls if it is not yet ready. Revoking consent cancels polling
 * and publishes the state marked NoConsent.
 */
package adjust2

import sessioninfo.SessionInfo.Source as AdjustState
import android.content.Context
import app.viewbinding.hasText
import com.adjust.sdk.ActivityHandler
import com.adjust.sdk.ActivityState
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustInstance
import com.adjust.sdk.AdjustSessionInfoImpl
import app.coroutines2.AppScopes
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import lifecycle.LifecycleLog
import logging.LogWrapper
import network2.ConnectionManager

internal class AdjustStateTrackerImpl constructor(
    context: Context,
) : AdjustStateTracker {

    /**
     * Declared before mutableState, along with sessionInfo, because property initializers run in
     * source order and mutableState's initializer calls refreshSessionInfo, which reads both.
     */
    private val adjustInstance: AdjustInstance = Adjust.getDefaultInstance()
    private var activityHandler: ActivityHandler? = null
    private val logger: LogWrapper = LifecycleLog
    private var sessionInfo: AdjustSessionInfoImpl = AdjustSessionInfoImpl(ActivityState(), AdjustState.Initial)
    // Retry delays in seconds; the last one is reused once exhausted.
    private val backoffSeconds = arrayOf(0.1, 0.2, 1.0, 5.0, 15.0, 30.0, 300.0)
    /**
     * Written from the polling job, the connectivity observer and consent handling, so it is
     * atomic; this class only ever sets it to true.
     */
    private val sessionReady = AtomicBoolean(false)
    /**
     * Indexes backoffSeconds and keeps counting across polling jobs; with the index clamped to
     * lastIndex, waits run 0.1, 0.2, 1, 5, 15 and 30 s, then 300 s for every later retry.
     */
    private val retryCount = AtomicInteger(0)
    private val connectionManager = ConnectionManager.getOrCreate(context)

    private val mutableState: MutableStateFlow<AdjustSessionInfoImpl> = MutableStateFlow(refreshSessionInfo())
    override val state: StateFlow<AdjustSessionInfoImpl> = mutableState.asStateFlow()

    private var job: Job? = null

    init {
        loadActivityHandler()

        // drop(1) skips the first emission and filter keeps only true values, so each later report
        // of being connected rechecks readiness.
        connectionManager.observeConnected()
            .drop(1)
            .filter { it }
            .onEach {
                notifyReadyState { result ->
                    if (result) sessionReady.set(true)
                }
            }
            .launchIn(AppScopes.backgroundScope)
    }

    override fun onConsentStateChanged(granted: Boolean) {
        logger.info { "[AdjustStateTracker] onConsentStateChanged($granted)" }
        if (granted) {
            subscribeForActivityUpdates()
        } else {
            // Cancels polling so it stops publishing AdjustSdk states; clearing the reference lets
            // a later grant start a new job.
            job?.cancel()
            job = null
            sessionInfo = refreshSessionInfo().copy(source = AdjustState.NoConsent)
            mutableState.value = sessionInfo
        }
    }

    /**
     * Pushes the current time into the handler's activity state through its private
     * updateActivityStateI method, then returns the cached sessionInfo; a null handler skips the
     * call.
     */
    private fun refreshSessionInfo(): AdjustSessionInfoImpl {
        loadActivityHandler()
        activityHandler?.let {
            // The SDK does not expose this update, so it is called through reflection.
            val method = it.javaClass.getDeclaredMethod("updateActivityStateI", Long::class.java).apply {
                isAccessible = true
            }
            logger.d { "[AdjustStateTracker] updateActivityState" }
            method.invoke(activityHandler, System.currentTimeMillis())
        }
        logger.d { "[AdjustStateTracker] Adjust activity state updated, time spent: ${sessionInfo.timeSpentSeconds}" }

        return sessionInfo
    }

    private fun subscribeForActivityUpdates() {
        var errorMessage = "[AdjustStateTracker] activityState == null or data not ready"
        val currentState = activityHandler?.activityState
        var activityState: ActivityState? = currentState

        if (currentState != null) {
            sessionInfo = AdjustSessionInfoImpl(currentState, AdjustState.AdjustSdk)
            mutableState.value = sessionInfo
            logger.info { "[AdjustStateTracker] subscribeForActivityUpdates result: ${refreshSessionInfo()}" }
            // Same test as notifyReadyState: for example, sessionCount 0 passes and -1 fails.
            if (hasText(refreshSessionInfo().adId) && refreshSessionInfo().sessionCount >= 0) {
                sessionReady.set(true)
            }
        } else {
            logger.w { errorMessage }
        }
        if (!sessionReady.get()) {
            // Only starts a job when none is running, so repeated grants never run parallel
            // polling loops.
            if ((job == null || job?.isActive == false)) {
                logger.d { "[AdjustStateTracker] START" }
                job = AppScopes.backgroundScope.launch {
                    loadActivityHandler()
                    activityState = activityHandler?.activityState
                    // Poll with backoff until the SDK has a usable activity state.
                    while (true) {

                        // While not ready, the loop waits before each attempt, including the
                        // first; with retryCount at 8, the index clamps to 6 and the wait is 300
                        // s.
                        if (activityState == null || !sessionReady.get()) {
                            logger.d { errorMessage }
                            delay(backoffSeconds[minOf(retryCount.getAndIncrement(), backoffSeconds.lastIndex)].seconds)
                        }
                        try {
                            // checkNotNull throws for a null state; the catch logs it and the loop
                            // retries.
                            val adjustSessionState = AdjustSessionInfoImpl(checkNotNull(activityState), AdjustState.AdjustSdk)
                            sessionInfo = adjustSessionState
                            mutableState.value = sessionInfo
                            notifyReadyState { if (it) sessionReady.set(true) }
                        } catch (t: Throwable) {
                            logger.e { "[AdjustStateTracker] Failed to get Adjust Activity State, retry.." }
                        }
                        // Exits only once a state was read and readiness is latched; otherwise it
                        // reloads the handler and rereads the state.
                        if (activityState != null && sessionReady.get()) {
                            break
                        }
                        loadActivityHandler()
                        activityState = activityHandler?.activityState
                    }
                }
            }
        }
    }

    // The activity handler is private inside the Adjust instance, so it is read via reflection.
    private fun loadActivityHandler() {
        // Caches the handler once it is found; while it is null, every call repeats the reflective
        // lookup.
        if (activityHandler != null) return
        val field = adjustInstance::class.java.getDeclaredField("activityHandler")
        field.isAccessible = true
        activityHandler = field.get(adjustInstance) as? ActivityHandler
    }

    private fun notifyReadyState(callback: (Boolean) -> Unit) {
        callback(hasText(refreshSessionInfo().adId) && refreshSessionInfo().sessionCount >= 0)
    }
}
