/*
 * Aligns the stored spent-time total up to the next multiple of ten, then starts the tick timer.
 */
package analytics.spent

import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

internal class MigrateIntervalDelayed(
    private val startTime: Long,
    private val tracker: SpentTimeTracker,
    private val onMigrated: StartTrackingAction
) {
    suspend operator fun invoke() {
        // For example, a startTime of 47 gives a remainder of 3, so this waits 3 s and stores 50.
        val remainder = 10 - (startTime % 10)
        delay(remainder.seconds)

        tracker.preferences.spentTimeSeconds = startTime + remainder

        onMigrated()
    }
}
