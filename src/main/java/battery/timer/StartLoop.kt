/*
 * Emits one tick after the timer's initialDelayMs, then one every periodMs, until the collecting
 * coroutine is cancelled.
 */
package battery.timer

import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class StartLoop(private val timer: RepeatableTimer) {

    suspend fun FlowCollector<Unit>.emitTicks() {
        delay(timer.initialDelayMs.milliseconds)
        emit(Unit)
        while (true) {
            delay(timer.periodMs.milliseconds)
            emit(Unit)
        }
    }
}
