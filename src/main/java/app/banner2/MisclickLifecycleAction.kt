/*
 * Handles one lifecycle code for the controller's banner: 202 destroys the banner view, 200 marks
 * the placement provider as backgrounded and pauses the banner, and 102 checks for a misclick and
 * then resumes it. On resume, the provider's click flag, background flag and timestamp decide
 * whether the pending cycle's AbstractBanner gets onMisclick. All three values are reset
 * afterwards.
 */
package app.banner2

import app.banner3.AbstractBanner
import banner.BannerType
import java.util.logging.Level

class MisclickLifecycleAction(
    var code: Int,
    private val controller: BannerController
) {
    private val CONTROLLER: BannerController
        get() = controller

    private val state
        get() = CONTROLLER.placementProvider


    fun perform() {
        val state = state
        // Codes other than 202, 200 and 102 do nothing.
        when (code) {
            202 -> controller.destroyBannerView()

            // activity paused
            200 -> {
                if (BannerType.easyBanner.enabled)
                    BannerType.easyBanner.logger.log(Level.FINE, "[MisclickDetector] activity with banner was paused")
                state.run {
                    loaded = true
                }
                controller.pauseBanner()
            }

            // activity resumed
            102 -> {
                if (BannerType.easyBanner.enabled)
                    BannerType.easyBanner.logger.log(Level.FINE, "[MisclickDetector] activity with banner was resumed")
                val wasInBackground = state.loaded
                val clicked         = state.enabled
                val delta           = System.currentTimeMillis() - state.timestampMillis

                // All three conditions must hold. For example, with a timestamp of 1000, a resume
                // at 3500 gives a delta of 2500 and counts as a misclick; a resume at 4000 gives
                // 3000, which is not below 3000, so it is skipped.
                if (clicked && wasInBackground && delta < 3000L) {
                    if (BannerType.easyBanner.enabled)
                        BannerType.easyBanner.logger.log(Level.FINE, "[MisclickDetector] misclick detected")
                    val adCycle = controller.adCycle
                    adCycle.pendingId?.let { id ->
                        (adCycle.cycles[id]?.getBanner() as? AbstractBanner)?.onMisclick(delta)
                    }
                } else {
                    if (BannerType.easyBanner.enabled)
                        BannerType.easyBanner.logger.log(Level.FINE, "[MisclickDetector] event sending skipped (clicked=${clicked}, wasInBackground=$wasInBackground, delta=$delta)")
                }
                // The reset runs on both branches, so the same click state is not counted again on
                // the next resume.
                state.run {
                    enabled  = false
                    loaded = false
                    timestampMillis = 0
                }
                controller.resumeBanner()
            }
        }
    }
}
