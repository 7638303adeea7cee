package app.bidding3

import ads.adunit.max.AdUnitProvider
import ads.control.RetryTimeoutFactory
import ads.max.AppLovinSdkAdapter
import app.analytics.bidding.CyvoNorAnalytics
import app.ads.utils.AdApplicationTracker
import app.banner.BannerSizing
import app.dependencies.Dependencies
import app.pricing.GaldaLorSourceImpl
import app.waterfall.WaterfallReporter
import maxbanner.MaxBannerConfig
import provider.DependenciesProvider

/**
 * What the MAX banner mediator builds its loaders from, under the names the banner mediator proxy
 * passes them: retry delays, the APS banner bid, the banner's trackers and sizing, the MAX wrapper,
 * the app state, the waterfall log, the price ceiling and the multi ad unit attempt log. The
 * manager reads them under its own names.
 */
internal class BiddingComponents(
    logger: RetryTimeoutFactory,
    config: MaxBannerConfig,
    settings: DependenciesProvider,
    sdkInitializer: AppLovinSdkAdapter,
    connectionMonitor: AdApplicationTracker,
    bannerTracker: WaterfallReporter,
    floorPolicy: GaldaLorSourceImpl,
    priceCalculator: CyvoNorAnalytics,
) {
    val retryDelayFactory: RetryTimeoutFactory = logger
    val bannerConfig: MaxBannerConfig = config
    val sdk: AppLovinSdkAdapter = sdkInitializer
    val scheduler: AdApplicationTracker = connectionMonitor
    val eventReporter: WaterfallReporter = bannerTracker
    val galdaLorSource: GaldaLorSourceImpl = floorPolicy
    val adRequestFactory: CyvoNorAnalytics = priceCalculator
    val core: Core = Core(settings.dependencies, AdUnitProvider(sdkInitializer), settings.bannerSizing)

    /** The banner's event trackers, its main MAX ad unit and the banner sizing. */
    class Core(
        val dependencies: Dependencies,
        val adUnitProvider: AdUnitProvider,
        val bannerSizeController: BannerSizing,
    )
}
