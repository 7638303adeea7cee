/*
 * Responds to each change in session activity. When the session becomes active, it starts the
 * ten-second timer at once if the stored total is already a multiple of ten, and otherwise it
 * aligns the total first. When the session becomes inactive, it cancels both jobs.
 */
package analytics.spent

import app.scopes.DispatcherScopes
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class SessionActiveCollector(private val tracker: SpentTimeTracker) {
    private var migrationJob: Job? = null

    suspend operator fun invoke(active: Boolean) {
        if (active) {
            val startTrackingAction = StartTrackingAction(tracker)

            val currentStart = tracker.preferences.spentTimeSeconds
            // The timer job is stored by StartTrackingAction, so migrationJob stays unset on this
            // path.
            if (currentStart % 10 == 0L) {
                DispatcherScopes
                    .ioScope
                    .launch { startTrackingAction.invoke() }
            } else {
                migrationJob = DispatcherScopes.ioScope
                    .launch { MigrateIntervalDelayed(currentStart, tracker, startTrackingAction).invoke() }
            }
        } else {
            // If this runs before the wait ends, the rounded total is never stored and the timer
            // never starts.
            migrationJob?.cancel()
            migrationJob = null
            tracker.timerJob?.cancel()
            tracker.timerJob = null
        }
    }
}
