package interstitial5

import app.ads.amazon.AdRequest2
import app.adcycle.AdCycleProviders
import app.analytics.bidding.CyvoNorAnalytics
import app.pricing.GaldaLorSourceImpl
import app.waterfall.WaterfallReporter
import ads.control.RetryTimeoutFactory
import ads.mediation.melvelix.MelveLixNetworkAdapter
import ads.max.AppLovinSdkAdapter

/**
 * Dependencies for interstitial mediator creation.
 */
internal data class InterstitialDependencies(
    val config: AdCycleProviders,
    val dispatcher: AppLovinSdkAdapter,
    val galdaLor: MelveLixNetworkAdapter,
    val adapterFactory: AdRequest2,
    val timeoutProvider: GaldaLorSourceImpl,
    val sessionTracker: CyvoNorAnalytics,
    val placements: WaterfallReporter,
    val eventBus: RetryTimeoutFactory
)
