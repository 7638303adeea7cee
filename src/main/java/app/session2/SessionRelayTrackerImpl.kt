/*
 * Tracks session relay state from heartbeat callbacks and publishes it as a flow. With a zero
 * timeout, state codes map straight to states; otherwise 102 schedules a delayed STOPPED that a
 * later 101 or 103 cancels.
 */
package app.session2

import app.coroutines2.AppScopes
import app.util.math.coerceInOrDefault
import logs.LogHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import java.util.logging.Level

internal class SessionRelayTrackerImpl(
    internal val listener: HeartbeatTracker,
) : SessionRelayTracker, HeartbeatListener {

    internal var currentConfig: SessionRelayConfig = SessionRelayConfigImpl(
        timeoutMs = TimeUnit.SECONDS.toMillis(
            coerceInOrDefault<Int>(
                value = null,
                default = 0,
            )!!.toLong(),
        ),
    )

    /**
     * Starts at MERGED; distinctUntilChanged drops repeats of the same state for collectors.
     */
    private val _stateFlow = MutableStateFlow(CacheFileStore.MERGED)
    override val stateFlow get() = _stateFlow.asSharedFlow().distinctUntilChanged()

    /**
     * Until a config arrives the interval stays at 30 s; afterwards it is a tenth of the timeout.
     */
    internal var heartbeatIntervalMs = 30_000L
    override fun getIntervalMillis(): Long = heartbeatIntervalMs

    /** Each relay config from the remote config (start-up's config flow) sets the timeout and starts listening. */
    suspend fun updateConfig(config: SessionRelayConfig) = InitConfigCollector(this)(config)

    /**
     * Holds at most one pending stop job; it is shared between callbacks so that any later 101 or
     * 103 can cancel it.
     */
    internal val endJob = AtomicReference<Job?>()
    override fun onSessionStateChanged(state: Int, timestamp: Long) {
        // Zero timeout means no timing: each known code maps to its state, and unknown codes fall
        // back to MERGED.
        if (currentConfig.timeoutMs == 0L) {
            emitState(
                state = when (state) {
                    101 -> CacheFileStore.STARTED
                    102 -> CacheFileStore.MAY_STOP
                    103 -> CacheFileStore.MERGED
                    104 -> CacheFileStore.STOPPED
                    else -> CacheFileStore.MERGED
                },
            )
        } else {
            when (state) {
                101, 103 -> {
                    // Cancels any scheduled stop before deciding, so the delayed STOPPED cannot
                    // fire after this state.
                    endJob.getAndSet(null)?.cancel()
                    // With a timeout of 30000, a timestamp of 45000 emits STARTED, while 20000
                    // emits MERGED.
                    if (timestamp > currentConfig.timeoutMs) {
                        LogHolder.log(Level.FINE) { "[SessionRelay] new session. $timestamp > ${currentConfig.timeoutMs}" }
                        emitState(CacheFileStore.STARTED)
                    } else {
                        emitState(CacheFileStore.MERGED)
                    }
                }

                102 -> {
                    emitState(CacheFileStore.MAY_STOP)
                    val endJob = AppScopes.backgroundScope.launch {
                        LogHolder.log(Level.FINE) { "[SessionRelay] schedule the end of the session in ${currentConfig.timeoutMs} ms" }
                        delay(currentConfig.timeoutMs)
                        emitState(CacheFileStore.STOPPED)
                    }
                    // Store the new job unless another one is already pending
                    if (!this.endJob.compareAndSet(null, endJob)) endJob.cancel()
                }

                // Ignored here; in this mode STOPPED only comes from the delayed job.
                104 -> {}
            }
        }
    }

    private fun emitState(state: CacheFileStore) {
        LogHolder.log(Level.CONFIG) { "[SessionRelay] state=$state" }
        _stateFlow.value = state
    }
}
