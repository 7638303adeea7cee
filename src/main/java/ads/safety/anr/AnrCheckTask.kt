/*
 * Watchdog round on the watchdog thread: posts the heartbeat to the main looper, waits up to 500
 * ms, then stops watching and kills the process once the time since the last beat reaches the
 * configured timeout; otherwise it reschedules itself.
 */
package ads.safety.anr

import logging.AdsLogging
import kotlin.concurrent.withLock

internal class AnrCheckTask(
    private val anrKiller: AnrKiller,
) : Runnable {

    override fun run() {
        anrKiller.lock.withLock {
            var waited = 0L
            // Holding the heartbeat's monitor before posting means its synchronized notifyAll
            // cannot run until wait releases the monitor, so the wake-up is never lost.
            synchronized(anrKiller.heartbeat)  {
                anrKiller.heartbeatHandler.post(anrKiller.heartbeat)
                val start = System.currentTimeMillis()
                (anrKiller.heartbeat as Object).wait(500)
                waited = System.currentTimeMillis() - start
            }
            val lastBeatDiff = anrKiller.getMillisSinceHeartbeat()
            if (lastBeatDiff >= anrKiller.config().anrBlockTimeoutMs) {
                anrKiller.stopWatching()
                anrKiller.killApp()
            } else {
                AdsLogging.logger.config { "[AnrKiller] Main thread response [${anrKiller.getMillisSinceHeartbeat()}ms]" }
                // If the beat arrived after 120 ms, the next round starts 380 ms later; a full
                // wait still leaves 100 ms.
                anrKiller.watchdogHandler.postDelayed(this,maxOf(100L,500L - waited))
            }
        }
    }
}
