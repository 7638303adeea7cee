/*
 * Does the same round for a MainThreadMonitor: posts the heartbeat to the main handler, waits up
 * to 500 ms, and hands the time since the last beat to checkResponsiveness.
 */
package ads.safety.anr

import android.os.SystemClock
import kotlin.concurrent.withLock

internal class MainThreadCheckTask(
    private val monitor: MainThreadMonitor,
) : Runnable {

    override fun run() {
        monitor.lock.withLock {
            var waited = 0L
            // Locking before posting keeps the beat's notifyAll from firing before wait begins.
            synchronized(monitor.heartbeat)  {
                monitor.mainHandler.post(monitor.heartbeat)
                val start = System.currentTimeMillis()
                (monitor.heartbeat as Object).wait(500)
                waited = System.currentTimeMillis() - start
            }
            (monitor as AnrDetector).checkResponsiveness(SystemClock.uptimeMillis() - monitor.heartbeat.lastBeat.get())
            /*
            Гарантируем что каждая иттерация будет проходить в течении
            500мс, даже если основной поток заблокирован.
             */
            monitor.watchdogHandler.postDelayed(this,maxOf(100L,500L - waited))
        }
    }
}
