/*
 * Holds at most one OneTimeTimer that runs callback once after the given delay, and logs through
 * the easyBanner logger when it is enabled. start is ignored while a timer is held, and stop
 * cancels the timer and forgets it so that a later start can create a new one.
 */
package app.banner2

import app.ads.timer.OneTimeTimer
import app.ads.utils.AdApplicationTracker
import banner.BannerType
import java.util.logging.Level

class BannerTimer(
    private val handler: AdApplicationTracker,
    private val callback: () -> Unit,
    private val logTag: String
) {
    private var timer: OneTimeTimer? = null
    fun start(duration: Long) {
        // A held timer blocks restarts even after it has fired, because only stop clears this
        // field.
        if (timer != null) {
            if (BannerType.easyBanner.enabled)
                BannerType.easyBanner.logger.log(Level.FINE, "$logTag Start skipped, already in progress")
            return
        }
        val newTimer = OneTimeTimer(
            duration,
            BannerType.easyBanner
        ) { callback() }
        if (BannerType.easyBanner.enabled)
            BannerType.easyBanner.logger.log(Level.CONFIG, "$logTag Timer start: ${duration}ms")
        newTimer.start()
        timer = newTimer
    }

    fun stop() {
        if (BannerType.easyBanner.enabled)
            BannerType.easyBanner.logger.log(Level.FINE, "$logTag Timer stop request")
        timer?.let { timer ->
            if (BannerType.easyBanner.enabled)
                BannerType.easyBanner.logger.log(Level.CONFIG, "$logTag Timer stop")
            timer.stop()
        }
        // Cleared even when no timer was held, so stop can be called repeatedly.
        timer = null
    }
}
