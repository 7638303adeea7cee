package app.adcycle

import ad.showdelay.AdShowDelayFeatureImpl
import ads.control.AdStateController
import ads.control.RetryTimeoutFactory
import ads.limit.LimitConfigHolder
import ads.limit.UserActionLimit
import ads.max.AppLovinSdkAdapter
import ads.session.AdSessionTracker
import ads.stats.InterstitialStatsProvider
import app.activity2.ActivityTracker
import app.ads.utils.AdApplicationTracker
import app.valderia.ValdeRiaStore
import app.interstitial.InterstitialCallbackController
import app.interstitial.InterstitialCloseButtonWatcher
import interstitial2.InterstitialRequestTracker
import app.interstitial2.InterstitialConfig
import bidresult.CustomFloorManager
import com.lorrafen.ads.ValdeRiaTimestamp
import interstitial.LanviTecManager
import interstitial.ml.InterstitialMlController
import interstitial3.InterstitialProviderRegistry
import interstitial5.InterstitialDependencies
import io.bidmachine.internal.b_2
import network2.ConnectionManager

/**
 * Container for dependencies needed by the ad cycle.
 */
class AdCycleDependencies(
    val adStateController: AdStateController,
    val sessionProvider: RetryTimeoutFactory,
    val interstitialConfig: InterstitialConfig,
    val interstitial: InterstitialDependencies,
    val interstitialLoader: InterstitialProviderRegistry,
    val interstitialShowController: InterstitialProviderRegistry,
    val placementHelper: LanviTecManager,
    val placement: InterstitialRequestTracker,
    val valdeRiaTimestamp: ValdeRiaTimestamp,
    val adProviderProvider: InterstitialCallbackController,
    val timeProvider: b_2,
    val appPreferences: AdApplicationTracker,
    val activityTracker: ActivityTracker,
    val connectionManager: ConnectionManager,
    val sessionProvider2: ValdeRiaStore,
    val foregroundTracker: AdSessionTracker,
    val appLifecycleStatsData: LimitConfigHolder,
    val appLifecycleTrackerData: UserActionLimit,
    val appLifecycleTracker: InterstitialMlController,
    val appOpenStateController: InterstitialCloseButtonWatcher,
    val attemptTracker: CustomFloorManager,
    val sdkAdapter: AppLovinSdkAdapter,
    val fyberManager: InterstitialStatsProvider,
    val adShowDelayFeature: AdShowDelayFeatureImpl

)
