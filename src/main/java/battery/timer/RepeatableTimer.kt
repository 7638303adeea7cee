/*
 * Calls the timer's callbacks on a repeating schedule. start launches a job whose StartLoop flow
 * emits after initialDelayMs, then every periodMs, and a StartCollector handles each emission.
 * stop clears the flag and cancels the job.
 */
package battery.timer

import coroutines.LoggingScope
import flow.AppDispatchers
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class RepeatableTimer(
    val periodMs: Long,
    val onTick: () -> Unit,
    val onStart: () -> Unit
) {

    val running = AtomicBoolean(false)
    var lastElapsed: Long = 0L
    var initialDelayMs: Long = periodMs
    var job: Job? = null

    /**
     * Ticks until [stop]; a second start while running is ignored.
     */
    fun start() {
        // compareAndSet lets only one concurrent caller launch the job.
        if (!running.compareAndSet(false, true)) return
        job = LoggingScope.scope.launch(AppDispatchers.sourceDispatcher) {
            flow { with(StartLoop(this@RepeatableTimer)) { emitTicks() } }
                .collect { StartCollector(this@RepeatableTimer).collect() }
        }
    }

    fun stop() {
        running.set(false)
        job?.cancel()
        job = null
    }
}
