package app.session

import android.content.Intent
import app.session.logging.SessionLog
import java.util.logging.Level

/**
 * Moves the session to the started state (101) when an
 * [Intent.ACTION_USER_PRESENT] broadcast arrives while an activity is resumed.
 */
internal suspend fun userPresentCollector(
    sessionTracker: SessionTrackerImpl,
    intent: Intent
) {
    // Other broadcasts are ignored.
    if (Intent.ACTION_USER_PRESENT != intent.action) return
    // Unlocking without a resumed activity does not start a session.
    if (sessionTracker.activityTracker.resumedCount <= 0) return

    val log = SessionLog.log
    if (log.isEnabled) {
        log.logger.log(Level.FINE, "[Screen] received ACTION_USER_PRESENT")
    }
    // Setting 101 again on an already started session emits nothing, as StateFlow drops equal
    // values.
    sessionTracker.setState(101)
}
