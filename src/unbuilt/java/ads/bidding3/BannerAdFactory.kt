/*
 * Creates banner ad cycles: each call builds a new BannerAdCycleImpl for the given cycle id, event
 * flow and banner controller. Every cycle is wired with the constructor's collaborators and a
 * freshly made ImpressionSession. The factory keeps no per-call state, so the injected instances
 * are shared by every cycle it creates.
 */
package ads.bidding3

import ads.banner.BannerBidLoader
import ads.banner.cycle.BannerCycleState
import ads.banner.cycle.BannerAdCycleImpl
import ads.config.BannerConfig
import ads.mediator.banner.BannerMediatorManagerProxy
import app.ads.banner.BannerAdTracker
import app.valderia.ValdeRiaStore
import app.banner.BannerHeightController
import app.banner2.BannerController
import app.banner3.LazyBannerState
import app.predict.ImpressionSession
import app.state.LoadState
import banner.BannerType
import bidresult.CustomFloorManager
import app.time.Clock
import rz.o1_2

class BannerAdFactory(
    private val clock: Clock,
    private val eventBus: ValdeRiaStore,
    private val adParams: BannerConfig,
    private val placement: BannerMediatorManagerProxy,
    private val analytics: BannerBidLoader,
    private val auction: BannerAdTracker,
    private val loader: BannerHeightController,
    private val cache: LoadState,
    private val timer: CustomFloorManager,
    private val config: LazyBannerState
) : AdFactory<Any> {
    override fun createAd(
        cycleId: Int,
        eventFlow: o1_2,
        bannerController: BannerController
    ): BannerCycleState {
        // Every cycle from this factory uses the easyBanner format for its impression session.
        val type = BannerType.easyBanner
        // The CustomFloorManager goes in twice, as the session's properties enricher and as the
        // cycle's auction tracker. Argument names here differ from the receiving parameter names,
        // so match values by type when changing this wiring.
        return BannerAdCycleImpl(
            bannerConfig = adParams,
            clock = clock,
            cycleId = cycleId,
            placementStore = placement,
            loader = analytics,
            cache = auction,
            eventFlow = eventFlow,
            bannerController = bannerController,
            impressionSession = ImpressionSession(
                format = type,
                prefix = "[Banner]",
                propertiesEnricher = timer
            ),
            analyticsSink = eventBus,
            ranking = loader,
            loadState = cache,
            auctionTracker = timer,
            lazyBannerState = config
        )
    }
}
