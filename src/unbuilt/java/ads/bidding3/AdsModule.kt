/*
 * Groups many ad-related collaborators into one holder whose constructor takes them all at once
 * and exposes each as a read-only property. It has no methods, default values or checks, so every
 * caller must supply every value. The two BannerBidLoader slots, primaryPricing and
 * secondaryPricing, share a type and are told apart only by name, so positional arguments can swap
 * them silently.
 */
package ads.bidding3

import ads.banner.BannerBidLoader
import ads.config.BannerConfig
import ads.control.AdStateController
import ads.control.RetryTimeout
import ads.max.AppLovinSdkAdapter
import ads.mediator.banner.BannerMediatorManagerProxy
import ad.showdelay.AdShowDelayFeatureImpl
import app.activity2.ActivityTracker
import app.ads.banner.BannerAdTracker
import app.ads.utils.AdApplicationTracker
import app.banner.BannerHeightController
import app.banner3.LazyBannerState
import app.firstparty3.FirstPartyDataManager
import app.session.SessionTracker
import app.stability.ThreadCountProvider
import app.state.LoadState
import bidresult.CustomFloorManager
import app.time.Clock
import network2.ConnectionManager

/**
 * As a plain class rather than a data class, it gets no generated equals, hashCode, copy or
 * component functions.
 */
class AdsModule(
    val clock: AdApplicationTracker,
    val rewardFactory: BannerConfig,
    val activityTracker: ActivityTracker,
    val sessionTracker: SessionTracker,
    val connectionManager: ConnectionManager,
    val placementStore: BannerMediatorManagerProxy,
    val primaryPricing: BannerBidLoader,
    val secondaryPricing: BannerBidLoader,
    val cacheStore: BannerAdTracker,
    val sessionConfig: RetryTimeout,
    val sessionCounter: AdStateController,
    val eventLog: ThreadCountProvider,
    val network: BannerHeightController,
    val bannerFactory: BannerAdFactory,
    val precacheFactory: PrecacheAdFactory,
    val timerFactory: LoadState,
    val adTarget: CustomFloorManager,
    val lifecycle: AppLovinSdkAdapter,
    val consent: LazyBannerState,
    val region: FirstPartyDataManager,
    val sdkContext: Clock,
    val analyticsSink: AdShowDelayFeatureImpl
)
