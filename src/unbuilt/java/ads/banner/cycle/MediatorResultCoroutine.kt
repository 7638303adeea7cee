package ads.banner.cycle

import kotlinx.coroutines.CoroutineScope
import mediation.MediatorResult
import ads.mediator.banner.BannerMediatorParams

/**
 * Builds mediator parameters from the current settings and config on each call, so changes apply
 * to the next load.
 */
class MediatorResultCoroutine(
    private val cycle: BannerAdCycleImpl
) : suspend (CoroutineScope) -> MediatorResult {

    override suspend fun invoke(scope: CoroutineScope): MediatorResult {
        val config = cycle.config
        val mediatorParams = BannerMediatorParams(
            timeoutEnabled = cycle.settings.getMediatorConfig().isTimeoutEnabled,
            timeoutMillis = cycle.settings.getMediatorConfig().timeoutMillis,
            customFloor = config.getFloor(),
            controllerAttemptTracker = cycle.loadController,
            bannerInfo = cycle.impressionTracker,
            placement = cycle.auctionId
        )

        // The impression id is passed separately from the params, taken from the same config
        // snapshot.
        return cycle.mediatorProvider.delegate.loadAd(
            params = mediatorParams,
            impressionId = config.getImpressionId(),
        )
    }
}
