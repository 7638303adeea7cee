/*
 * Reports main-thread stalls to a listener. The monitor base class passes in how long the main
 * thread went unresponsive. At 5000 ms or more, it captures the main looper thread's stack into an
 * `AnrReport`, at most once per heartbeat. Shorter delays are only logged, at a severity that
 * rises with the delay.
 */
package ads.safety.anr

import android.os.Looper
import android.os.SystemClock
import java.util.concurrent.atomic.AtomicLong
import log.Logger

internal class AnrDetector(
    private val listener: (AnrReport) -> Unit,
) : MainThreadMonitor() {
    // Heartbeat timestamp of the last reported stall, so each stall is reported once
    private val lastReported = AtomicLong(0)

    override fun checkResponsiveness(sleepMs: Long) {
        val anr = sleepMs >= 5000L
        if (anr) {
            // A stall that spans several checks keeps the same last beat, so only the first check
            // reports it; a new beat re-arms reporting.
            if (lastReported.get() != heartbeat.lastBeat.get()) {
                lastReported.set(heartbeat.lastBeat.get())

                // Measured from the last beat to now, so it can exceed `sleepMs`.
                val duration = SystemClock.uptimeMillis() - heartbeat.lastBeat.get()
                val mainThread = Looper.getMainLooper().thread
                val stacktrace = mainThread.stackTrace
                val anrReport = AnrReport(
                    durationMs = duration,
                    stackTrace = stacktrace
                )
                listener(anrReport)
                Logger.w { "[AnrDetector] ANR detected! Event sent. [${sleepMs}ms]" }
            }
        } else {
            // Bounds are exclusive: 4500 ms logs as error, 3000 as warning, 1500 as verbose, and
            // exactly 1000 as debug.
            val logChannel: ((() -> String) -> Unit) = when {
                sleepMs > 4000L -> Logger::e
                sleepMs > 2000L -> Logger::w
                sleepMs > 1000L -> Logger::v
                else -> Logger::d
            }
            logChannel { "[AnrDetector] Check ements. [${sleepMs}ms]" }
        }
    }
}
