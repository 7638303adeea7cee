/*
 * Resets the controller's elapsed counter to zero and reselects the strategy. The chosen strategy
 * is then the last one whose switchBarrier is at most zero.
 */
package app.banner2

import banner.BannerType
import java.util.logging.Level

class RefreshRateResetAction(
    private val owner: RefreshRateController
) {
    private val CONTROLLER: RefreshRateController
        get() = owner

    fun perform() {
        val controller = CONTROLLER

        if (BannerType.easyBanner.enabled)
            BannerType.easyBanner.logger.log(Level.CONFIG, "[RefreshRate] reset barrier")
        controller.elapsed = 0
        controller.selectStrategy()
    }
}
