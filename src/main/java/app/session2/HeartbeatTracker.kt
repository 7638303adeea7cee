/*
 * Holds the state the heartbeat job shares: the running loop's job reference, the listener set and
 * the interval between heartbeat writes. State changes are passed on to SessionStateHeartbeatJob,
 * which stamps the heartbeat time in prefs and notifies the listeners. Adding or removing a
 * listener recomputes the interval, and a newly added listener is called at once with the current
 * state and the time since the last heartbeat.
 */
package app.session2

import app.session.SessionConfig
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicReference
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Job

internal class HeartbeatTracker(
    private val config: SessionConfig,
    internal val prefs: SessionPrefs
) {

    internal val sessionJob = AtomicReference<Job>()
    internal val listeners = CopyOnWriteArraySet<HeartbeatListener>()
    internal var intervalMillis: Long = 30.seconds.inWholeMilliseconds
    private val heartbeatJob = SessionStateHeartbeatJob(this)

    /** Each session state change starts, stamps or stops the heartbeat and tells the listeners. */
    fun onSessionStateChanged(state: Int) = heartbeatJob.processSessionState(state)

    fun removeListener(listener: HeartbeatListener) {
        listeners.remove(listener)
        updateInterval()
    }

    fun addListener(listener: HeartbeatListener) {
        listeners.add(listener)
        updateInterval()
        listener.onSessionStateChanged(config.sessionInfo.state, getTimeSinceHeartbeat())
    }

    /**
     * With no stored heartbeat time, the default 0 makes the result the full current epoch time,
     * so it reads as a long-expired gap.
     */
    internal fun getTimeSinceHeartbeat(): Long =
        System.currentTimeMillis() - prefs.prefs.getLong("heartbeat_time", 0L)

    /**
     * Takes the smallest interval any listener asks for and clamps it to 5–30 seconds; for
     * example, a listener asking for 2000 ms gives 5000. With no listeners it uses 30 seconds.
     */
    private fun updateInterval() {
        intervalMillis = listeners
            .minOfOrNull { it.getIntervalMillis() }
            ?.coerceAtMost(30.seconds.inWholeMilliseconds)
            ?.coerceAtLeast(5.seconds.inWholeMilliseconds)
            ?: 30.seconds.inWholeMilliseconds
    }
}
