/*
 * Handles event ids raised by a precached banner. It updates the network loader's counters and,
 * for impressions, also logs to the bidder and dispatches an impression event.
 */
package ads.banner.cycle

import app.banner3.BannerHolder
import com.lorrafen.ads.AdType2
import ads.metrics.ImpressionEvent

class PrecacheBannerCoroutine(
    private val cycle: BannerPrecachePostBidCycleImpl,
    private val banner: BannerHolder
) : suspend (Int) -> Unit {

    override suspend fun invoke(eventId: Int) {
        val networkLoader = cycle.networkLoader
        // Id 1 counts and reports an impression using the banner's impression data and the current
        // session's impression value. Id 2 only adds a click. Any other id is ignored.
        when (eventId) {
            1 -> {
                networkLoader.bannerImpressionCount += 1

                cycle.flutterBidder.logImpression(
                    bannerInfo = banner.impressionData,
                    sessionImp = cycle.adSessionController.adSessionManager.currentSession.sessionImp
                )

                cycle.scope.dispatch(ImpressionEvent(AdType2.BANNER, banner.impressionData.flutterId))
            }
            2 -> {
                networkLoader.bannerClickCount += 1
            }
        }
    }
}
