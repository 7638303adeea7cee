package app.adcycle

import ad.showdelay.AdShowDelayFeatureImpl
import ads.control.AdStateController
import ads.control.RetryTimeoutFactory
import ads.limit.LimitConfigHolder
import ads.limit.UserActionLimit
import ads.max.AppLovinSdkAdapter
import ads.stats.InterstitialStatsProvider
import app.activity2.ActivityTracker
import app.stability.ThreadCountProvider
import app.ads.utils.AdApplicationTracker
import app.events2.EventComponents
import app.valderia.ValdeRiaStore
import app.interstitial.InterstitialCallbackController
import app.interstitial.InterstitialCloseButtonWatcher
import interstitial2.InterstitialRequestTracker
import app.interstitial2.InterstitialConfig
import bidresult.CustomFloorManager
import com.lorrafen.ads.ValdeRiaTimestamp
import interstitial.LanviTecManager
import interstitial.ml.InterstitialMlControllerImpl
import interstitial3.InterstitialProviderRegistry
import interstitial5.InterstitialDependencies
import app.time.Clock
import network2.ConnectionManager

/**
 * Container for dependencies needed by the ad cycle.
 */
internal class AdCycleDependencies(
    val flags: AdStateController,
    val retryDelayFactory: RetryTimeoutFactory,
    val config: InterstitialConfig,
    val mediatorDependencies: InterstitialDependencies,
    val preBidFactory: InterstitialProviderRegistry,
    val postBidFactory: InterstitialProviderRegistry,
    val lanviTec: LanviTecManager,
    val loadTracker: InterstitialRequestTracker,
    val showContext: EventComponents,
    val lastShowTimer: ValdeRiaTimestamp,
    val stateHolder: InterstitialCallbackController,
    val clock: Clock,
    val applicationTracker: AdApplicationTracker,
    val activityTracker: ActivityTracker,
    val connectionManager: ConnectionManager,
    val statsStore: ValdeRiaStore,
    val levelAttemptLimiter: LimitConfigHolder,
    val userActionLimiter: UserActionLimit,
    val interDelayUpdater: InterstitialMlControllerImpl,
    val closeButtonWatcher: InterstitialCloseButtonWatcher,
    val floorManager: CustomFloorManager,
    val configProvider: AppLovinSdkAdapter,
    val statsProvider: InterstitialStatsProvider,
    val showDelayFeature: AdShowDelayFeatureImpl,
    val analytics: AdCycleAnalytics,
    val threadCounter: ThreadCountProvider,
)
