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

/**
 * What the MAX banner mediator builds its loaders from, in the order the banner mediator proxy
 * passes them: the banner's trackers and sizing ([core]), the APS banner bid, the price ceiling,
 * the MAX wrapper, retry delays, the waterfall log, the app state and the multi ad unit attempt log.
 */
internal class BiddingComponents(
    val core: Core,
    val bannerConfig: MaxBannerConfig,
    val galdaLorSource: GaldaLorSourceImpl,
    val sdk: AppLovinSdkAdapter,
    val retryDelayFactory: RetryTimeoutFactory,
    val eventReporter: WaterfallReporter,
    val scheduler: AdApplicationTracker,
    val adRequestFactory: CyvoNorAnalytics,
) {
    /** The banner's event trackers, its main MAX ad unit and the banner sizing. */
    class Core(
        val dependencies: Dependencies,
        val adUnitProvider: AdUnitProvider,
        val bannerSizeController: BannerSizing,
    )
}
