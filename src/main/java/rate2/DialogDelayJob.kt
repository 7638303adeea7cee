/*
 * Waits delayMillis, then asks RateManager to show the rate dialog, ignoring whether it appeared.
 */
package rate2

import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay

private class DialogDelayJob(private val delayMillis: Long, private val manager: RateManager) {

    suspend fun run() {
        delay(delayMillis.toDuration(DurationUnit.MILLISECONDS))
        manager.showRateDialog()
    }
}
