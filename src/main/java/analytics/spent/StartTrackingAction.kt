/*
 * Runs one looping job that adds ten seconds to the stored total every ten seconds. The job is
 * kept in timerJob so that a later start or an inactive session can cancel it.
 */
package analytics.spent

import app.scopes.DispatcherScopes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

internal class StartTrackingAction(
    private val tracker: SpentTimeTracker
) {
    suspend operator fun invoke(){
        // Cancelling first keeps a single loop adding time; two loops would count twice as fast.
        tracker.timerJob?.cancel()
        tracker.timerJob = DispatcherScopes.ioScope
            .launch {
                TimeTickLoop(tracker, this)
                    .run()
            }
    }

    class TimeTickLoop(
        private val tracker: SpentTimeTracker,
        private val scope: CoroutineScope
    ) {
        suspend fun run() {
            while (scope.isActive) {
                // Cancelling the job during this delay skips the increment, so a partial interval
                // is never counted.
                delay(10.seconds)
                tracker.preferences.spentTimeSeconds += 10
            }
        }
    }
}
