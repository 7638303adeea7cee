/*
 * Suspends for two seconds, then returns its input unchanged; cancelling the caller cancels the
 * delay.
 */
package ads.control

import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

class DebouncedStateJob(private val controller: BaseAdStateFix) {
    suspend operator fun invoke(value: Int): Int {
        delay(2L.seconds)
        return value
    }
}
