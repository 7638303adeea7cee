/*
 * Counts user actions and logs each new total at FINE when EasyAdsLogging is enabled.
 */
package app.analytics.tracking

import ads.easyads.EasyAdsLogging
import java.util.logging.Level

class UserActionCounter : UserActionListener {

    /**
     * Anyone can read the count, but only onUserAction changes it.
     */
    @Volatile
    var count = 0
        private set

    override fun onUserAction() {
        count++
        val log = EasyAdsLogging
        if (!log.isEnabled) {
            return
        }
        log.logger.log(Level.FINE, "User action registered: $count")
    }
}
