/*
 * Suspends the calling coroutine for 300 milliseconds and then returns.
 */
package consent.ui

import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay

object ConsentFinishDelay {
    suspend fun run() {
        delay(300L.toDuration(DurationUnit.MILLISECONDS))
    }
}
