/*
 * Builds the mediator request parameters from the cycle's settings and config, then returns
 * whatever the mediator provider's loadAd yields. It adds no error or timeout handling of its own;
 * its caller wraps it in the time limit and catches failures.
 */
package ads.banner.cycle

import kotlinx.coroutines.CoroutineScope
import ads.mediator.banner.BidResult
import ads.mediator.banner.BannerMediatorParams

internal class MediatorResultCoroutine(
    private val cycle: BannerAdCycleImpl
) : suspend (CoroutineScope) -> BidResult {

    override suspend fun invoke(scope: CoroutineScope): BidResult {
        val config = cycle.config
        // The timeout values passed here are the same ones the caller uses for withTimeout. The
        // cycle's auction id fills the placement field.
        val mediatorParams = BannerMediatorParams(
            timeoutEnabled = cycle.settings.mediatorConfig.timeoutEnabled,
            timeoutMillis = cycle.settings.mediatorConfig.timeoutMillis,
            customFloor = config.floor,
            controllerAttemptTracker = cycle.loadController,
            bannerInfo = cycle.impressionTracker,
            placement = cycle.auctionId
        )

        return cycle.mediatorProvider.loadAd(
            params = mediatorParams,
            impressionId = config.impressionId,
        )
    }
}
