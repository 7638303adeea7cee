package banner

import ad.showdelay.AdShowDelayFeatureImpl
import ads.banner.BannerBidLoader
import ads.banner.cycle.BannerAdCycleImpl
import ads.banner.cycle.BannerCycleState
import ads.banner.cycle.BannerPrecachePostBidCycleImpl
import ads.config.BannerConfigImpl
import ads.control.AdStateController
import ads.control.RetryTimeout
import ads.mediator.banner.BannerMediator
import app.activity2.ActivityTracker
import app.ads.banner.BannerAdTracker
import app.ads.utils.AdApplicationTracker
import app.banner.BannerHeightController
import app.banner2.BannerController
import app.banner3.LazyBannerState
import app.logging.BannerLog
import app.predict.ImpressionSession
import app.session.SessionTracker
import app.state.LoadState
import app.valderia.ValdeRiaStore
import bidresult.CustomFloorManager
import app.time.Clock
import kotlinx.coroutines.flow.MutableSharedFlow
import network2.ConnectionManager
import threads.ThreadCounter

/**
 * What the banner controller runs on (the holder its constructor takes): the app, screen and
 * network state, the banner config, the mediator and the post-bid and pre-bid loaders, the
 * trackers, and the makers of its two kinds of load cycle.
 */
internal class BannerControllerImpl(
    val appState: AdApplicationTracker,
    val strategyConfig: BannerConfigImpl,
    val activityTracker: ActivityTracker,
    val sessionTracker: SessionTracker,
    val connectivityMonitor: ConnectionManager,
    val mediatorManager: BannerMediator,
    val postBidManager: BannerBidLoader,
    val postBidCacheManager: BannerBidLoader,
    val analytics: BannerAdTracker,
    val retryDelayProvider: RetryTimeout,
    val sizeProvider: BannerHeightController,
    val placementProvider: LoadState,
    val customFloorProvider: CustomFloorManager,
    val lazyBannerState: LazyBannerState,
    val initDelayController: AdShowDelayFeatureImpl,
    val adUnitId: String,
    val clock: Clock,
    val settings: ValdeRiaStore,
    val adEvents: MutableSharedFlow<Any>,
) {
    /** On as the server config says, off for the app until it enables the banner. */
    val enabledState = AdStateController(strategyConfig.isEnabled, BannerLog)

    val threadCounter = ThreadCounter()

    /** Makes a cycle of the mediator, then the post-bid auction. */
    val mediatorCycleProvider: (Int, BannerController) -> BannerCycleState = { id, controller ->
        BannerAdCycleImpl(
            strategyConfig, clock, id, mediatorManager, postBidManager, analytics, adEvents, controller,
            ImpressionSession(BannerLog, "[AdCycle]", customFloorProvider), settings, sizeProvider,
            placementProvider, customFloorProvider, lazyBannerState
        )
    }

    /** Makes a cycle that loads the pre-bid loader's banner ahead of the next swap. */
    val postBidCycleProvider: (Int, BannerController) -> BannerCycleState = { id, controller ->
        BannerPrecachePostBidCycleImpl(
            strategyConfig, clock, id, postBidCacheManager, analytics, adEvents, controller,
            ImpressionSession(BannerLog, "[PrecachePostBid]", customFloorProvider), settings, sizeProvider
        )
    }
}
