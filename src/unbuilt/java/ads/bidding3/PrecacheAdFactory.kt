/*
 * Builds a precache post-bid banner cycle on each createAd call. It passes the injected config,
 * clock, loaders, tracker and analytics sink into BannerPrecachePostBidCycle, together with a
 * fresh ImpressionSession tagged "[BannerPrecache]".
 */
package ads.bidding3

import ads.banner.BannerBidLoader
import ads.banner.cycle.BannerCycleState
import ads.banner.cycle.BannerPrecachePostBidCycle
import ads.config.BannerConfig
import app.ads.banner.BannerAdTracker
import app.valderia.ValdeRiaStore
import app.banner.BannerHeightController
import app.banner2.BannerController
import app.predict.ImpressionSession
import banner.BannerType
import bidresult.CustomFloorManager
import app.time.Clock
import rz.o1_2

/**
 * Unlike BannerAdFactory, this takes no mediator proxy, load state or lazy banner state, and timer
 * serves only as enricher.
 */
class PrecacheAdFactory(
    private val clock: Clock,
    private val eventBus: ValdeRiaStore,
    private val adParams: BannerConfig,
    private val placement: BannerBidLoader,
    private val cache: BannerAdTracker,
    private val loader: BannerHeightController,
    private val timer: CustomFloorManager
) : AdFactory<Any> {
    /**
     * Each call constructs a new cycle and a new ImpressionSession. cycleId, eventFlow and
     * bannerController pass through unchanged. The factory keeps no per-call state, so calls do
     * not depend on each other's order.
     */
    override fun createAd(
        cycleId: Int,
        eventFlow: o1_2,
        bannerController: BannerController
    ): BannerCycleState {
        // The format is fixed rather than read from adParams or bannerController, so every cycle
        // this factory builds reports the same banner type.
        val type = BannerType.easyBanner

        // placement, a BannerBidLoader, feeds loader; loader, a BannerHeightController, feeds
        // ranking.
        return BannerPrecachePostBidCycle(
            bannerConfig = adParams,
            clock = clock,
            cycleId = cycleId,
            loader = placement,
            cache = cache,
            eventFlow = eventFlow,
            bannerController = bannerController,
            impressionSession = ImpressionSession(
                format = type,
                prefix = "[BannerPrecache]",
                propertiesEnricher = timer
            ),
            analyticsSink = eventBus,
            ranking = loader
        )
    }
}
