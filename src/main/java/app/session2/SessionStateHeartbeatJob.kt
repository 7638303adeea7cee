/*
 * Runs the heartbeat for HeartbeatTracker, using its prefs, job reference, listeners and interval.
 * On 102 it cancels the loop and stamps the time. On 101 or 103 it stamps the time and starts a
 * loop that rewrites it on every interval. Listeners are notified between these two steps, so on
 * 101 or 103 they see the gap since the last stamp before it is refreshed.
 */
package app.session2

import app.coroutines2.AppScopes
import app.session.logging.SessionLog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class SessionStateHeartbeatJob(
    private val tracker: HeartbeatTracker
) {

    fun processSessionState(state: Int) {
        val prefs = tracker.prefs
        val sessionJob = tracker.sessionJob

        SessionLog.log.fine { "[Heartbeat] processSessionState: $state" }

        if (state == 102) {
            SessionLog.log.config { "[Heartbeat] stop heartbeat" }
            sessionJob.getAndSet(null)?.cancel()
            prefs.setHeartbeatTime(System.currentTimeMillis())
        }

        val timeSinceHeartbeat = tracker.getTimeSinceHeartbeat()
        tracker.listeners.forEach { with(it) { onSessionStateChanged(state, timeSinceHeartbeat) } }

        if (state == 101 || state == 103) {
            SessionLog.log.config { "[Heartbeat] start heartbeat (${tracker.intervalMillis} ms)" }

            prefs.setHeartbeatTime(System.currentTimeMillis())
            val newJob = AppScopes.backgroundScope.launch {
                while (true) {
                    // Reads intervalMillis on every round, so a change from adding or removing a
                    // listener takes effect after the current delay ends.
                    delay(tracker.intervalMillis)
                    prefs.setHeartbeatTime(System.currentTimeMillis())
                }
            }
            // When another job is already stored, the new job is not kept.
            if (!sessionJob.compareAndSet(null, newJob)) {
                newJob.cancel()
            }
        }
    }
}
