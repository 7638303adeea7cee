package dependencies

import ads.applovin.AmazonRewardedLoader
import ads.max.AppLovinSdkAdapter
import app.analytics.bidding.CyvoNorAnalytics
import app.mediation.setup.TrackingProvider
import app.pricing.GaldaLorSourceImpl
import app.waterfall.WaterfallReporter

/**
 * What the MAX rewarded mediator builds its loaders from: the MAX wrapper, the Amazon bid
 * loader, the trackers (clock, session, app state, retry delays), the price ceiling, the
 * multi ad unit attempt log and the waterfall log.
 */
internal class RewardedMediatorDependencies(
    val sdkAdapter: AppLovinSdkAdapter,
    val rateLimiter: AmazonRewardedLoader,
    val common: TrackingProvider,
    val fallbackLoader: GaldaLorSourceImpl,
    val priority: CyvoNorAnalytics,
    val timeout: WaterfallReporter,
)
