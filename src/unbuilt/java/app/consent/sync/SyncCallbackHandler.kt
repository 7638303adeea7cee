/*
 * Picks its branch by kind: kind 0 casts target to SyncManagerImpl and t to Throwable, logs the
 * failure when logging is on and notifies the sync store; any other kind casts target to
 * AdjustStateTrackerImpl and t to Boolean. Pairing a kind with the wrong target or argument type
 * throws ClassCastException.
 */
package app.consent.sync

import adjust2.AdjustStateTrackerImpl
import consentlog.ConsentLog
import java.util.logging.Level

/** Handles failed sync requests (kind 0) and Adjust network availability updates. */
class SyncCallbackHandler(private val target: Any, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(t: Any?) {
        when (kind) {
            0 -> {
                val owner = target as SyncManagerImpl
                val e = t as Throwable
                val log = ConsentLog
                val level = Level.INFO
                if (log.enabled) {
                    androidx.collection.a_2.b("[Sync] sync request failed: ", e.message, log.logger, level)
                }
                owner.scope.dispatch(SyncState.SyncFailed)
            }
            else -> {
                val tracker = target as AdjustStateTrackerImpl
                // Only false acts here, and true leaves the tracker untouched.
                if (!(t as Boolean)) {
                    val log = tracker.log
                    val level = Level.FINE
                    if (log.enabled) {
                        log.logger.log(
                            level,
                            "[AdjustStateTracker] Network available and Adjust data not valid: reset attempt traker.",
                        )
                    }
                    tracker.attemptCount.set(0)
                    val job = tracker.retryJob
                    // The check restarts only when a retry job is active, and otherwise just the
                    // attempt count is reset.
                    if (job != null && job.isActive) {
                        tracker.retryJob?.cancel(null)
                        tracker.launchCheck()
                    }
                }
            }
        }
    }
}
