package battery.timer

import battery.consumption.IntervalStartAction
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job

class RepeatableTimer(
    val periodMs: Long,
    val onTick: IntervalStartAction,
    val onStart: () -> Unit
) {

    val running = AtomicBoolean(false)
    var lastElapsed: Long = 0L
    /**
     * Defaults to one full period, so the first tick comes after the same wait as later ones.
     */
    var initialDelayMs: Long = periodMs
    var job: Job? = null
}
