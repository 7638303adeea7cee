/*
 * Bundles the collaborators that the banner proxy uses to build its inner manager.
 */
package ads.mediator.banner

import ads.control.RetryTimeoutFactory
import ads.max.AppLovinSdkAdapter
import ads.mediation.melvelix.MelveLixNetworkAdapter
import app.ads.amazon.AdRequest2
import app.ads.utils.AdApplicationTracker
import app.analytics.bidding.CyvoNorAnalytics
import app.pricing.GaldaLorSourceImpl
import app.waterfall.WaterfallReporter
import provider.DependenciesProvider

/**
 * MelveLix mode reads only settings, timeoutPolicy and placementResolver. MAX mode reads every
 * field except timeoutPolicy.
 */
internal class BannerMediatorDependencies(
    val settings: DependenciesProvider,
    val logger: RetryTimeoutFactory,
    val timeoutPolicy: MelveLixNetworkAdapter,
    val placementResolver: AdRequest2,
    val sdkInitializer: AppLovinSdkAdapter,
    val connectionMonitor: AdApplicationTracker,
    val bannerTracker: WaterfallReporter,
    val floorPolicy: GaldaLorSourceImpl,
    val priceCalculator: CyvoNorAnalytics
)
