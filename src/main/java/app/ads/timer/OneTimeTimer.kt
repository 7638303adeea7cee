/*
 * Runs a pausable countdown that calls onFinished exactly once. start launches a delay for the
 * remaining duration. stop cancels it and subtracts the elapsed time. Once finished, both calls
 * are ignored.
 */
package app.ads.timer

import android.os.SystemClock
import app.coroutines2.AppScopes
import flow.AppDispatchers
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.LogWrapper

class OneTimeTimer(
    private var durationMs: Long,
    private val log: LogWrapper,
    private val onFinished: () -> Unit,
) {
    /**
     * isRunning guards against double start and stop. isCompleted makes the timer final after it
     * fires.
     */
    private val isRunning = AtomicBoolean()
    private val isCompleted = AtomicBoolean()

    private var timerJob: Job? = null
    private var startedAt: Long = 0

    fun start() {
        if (isCompleted.get()) {
            log.fine("[OneTimeTimer] start skipped, already completed")
            return
        }

        // The compare-and-set lets only one concurrent caller launch the job.
        val isStartedNow = isRunning.compareAndSet(false, true)
        if (isStartedNow) {
            startedAt = SystemClock.elapsedRealtime()
            log.fine("[OneTimeTimer] started, ${durationMs}ms left")

            timerJob = AppScopes.defaultScope.launch(AppDispatchers.sourceDispatcher) {
                delay(durationMs.milliseconds)
                log.fine("[OneTimeTimer] completed")
                // The flags are updated before onFinished, so a start or stop called from the
                // callback is skipped as already completed.
                isRunning.set(false)
                isCompleted.set(true)
                onFinished()
            }
        } else {
            log.fine("[OneTimeTimer] start skipped, already started")
        }
    }

    fun stop() {
        if (isCompleted.get()) {
            log.fine("[OneTimeTimer] stop skipped, already completed")
            return
        }

        // A stop before any start fails here and only logs.
        val isStoppedNow = isRunning.compareAndSet(true, false)
        if (isStoppedNow) {
            timerJob?.cancel()
            val elapsedMs = SystemClock.elapsedRealtime() - startedAt
            // Shrinks the budget in place. Example: 10000 ms with stop after 4000 ms leaves 6000
            // ms, which the next start waits for.
            durationMs -= elapsedMs
            log.fine("[OneTimeTimer] stopped, ${elapsedMs}ms elapsed, ${durationMs}ms left")
        } else {
            log.fine("[OneTimeTimer] stop skipped, already stopped")
        }
    }
}
