/*
 * Ticks a listener every intervalMs and can be paused and resumed without losing its phase. start
 * waits remainingMs, then loops listener and delay until the job is cancelled. stop cancels the
 * job and works out how long remains until the next tick.
 */
package app.ads.timer

import android.os.SystemClock
import app.coroutines2.AppScopes
import banner.BannerType
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class RepeatableTimer(
    var intervalMs: Long,
    private val listener: () -> Unit,
) {
    val isRunning = AtomicBoolean()
    private var timerJob: Job? = null
    private var startedAt: Long = 0
    /**
     * Starts at 0, so the first start ticks immediately.
     */
    private var remainingMs: Long = 0

    fun start() {
        val isStartedNow = isRunning.compareAndSet(false, true)
        if (isStartedNow) {
            startedAt = SystemClock.elapsedRealtime()
            BannerType.easyBanner.fine("[BannerNeeded] started, ${remainingMs}ms left")

            timerJob = AppScopes.defaultScope.launch {
                delay(remainingMs.milliseconds)
                while (this.isActive) {
                    BannerType.easyBanner.fine("[BannerNeeded] tick")
                    listener()
                    delay(intervalMs.milliseconds)
                }
            }
        } else {
            BannerType.easyBanner.fine("[BannerNeeded] start skipped, already started")
        }
    }

    fun stop() {
        val isStoppedNow = isRunning.compareAndSet(true, false)
        if (isStoppedNow) {
            timerJob?.cancel()
            val elapsedMs = SystemClock.elapsedRealtime() - startedAt
            // Before the first tick, the pending wait is shortened. Afterwards, it is the time
            // left in the current interval. Example: remainingMs 0, intervalMs 10000 and 25000 ms
            // elapsed gives 10000 − 5000 = 5000. This branch needs a positive intervalMs.
            remainingMs =
                if (elapsedMs < remainingMs) remainingMs - elapsedMs
                else intervalMs - (elapsedMs - remainingMs) % intervalMs

            BannerType.easyBanner.fine("[BannerNeeded] stopped, ${elapsedMs}ms elapsed, ${remainingMs}ms left")
        } else {
            BannerType.easyBanner.fine("[BannerNeeded] stop skipped, already stopped")
        }
    }
}
