package app.mediation.rewarded

import app.analytics.bidding.CyvoNorAnalytics
import app.mediation.setup.TrackingProvider
import app.pricing.GaldaLorSourceImpl
import app.waterfall.WaterfallReporter
import ads.mediation.melvelix.MelveLixNetworkAdapter
import ads.max.AppLovinSdkAdapter
import app.ads.amazon.AdRequest2

/**
 * Positional holder passed into the mediator proxy. The names differ from the types (scheduler is
 * the AppLovin adapter, rewardTracker is the MelveLix adapter), and each network branch picks its
 * own subset.
 */
internal class RewardedDependencies(
    val trackingProvider: TrackingProvider,
    val scheduler: AppLovinSdkAdapter,
    val rewardTracker: MelveLixNetworkAdapter,
    val configStore: AdRequest2,
    val sessionStore: GaldaLorSourceImpl,
    val networkSettings: CyvoNorAnalytics,
    val errorTracker: WaterfallReporter
)
