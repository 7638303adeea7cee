/*
 * Bundles the collaborators an ad module needs and exposes the event-related components by
 * forwarding each one to coreComponents.providers. The eight constructor values are stored as
 * given. The five EventComponents properties are getters read on every access, so they return
 * whatever coreComponents.providers holds at that moment rather than a snapshot taken at
 * construction.
 */
package bidding2

import ads.control.RetryTimeoutFactory
import ads.lifecycle.LoadCycleProperties
import ads.max.AppLovinSdkAdapter
import ads.max.interstitial.AmazonMediatorLoader
import analytics.FullAnalytics
import app.adcycle.AdCycleProviders
import app.valderia.InterstitialDelayGate
import app.analytics.bidding.CyvoNorAnalytics
import app.consent.gpp.FirstPartyEventConsumer
import app.events2.EventComponents
import app.pricing.GaldaLorSourceImpl
import app.waterfall.WaterfallReporter
import jalritix.ImpressionEventSink
import app.time.Clock

internal class AdModuleDependencies(
    val context: AppLovinSdkAdapter,
    val adConfigProvider: AmazonMediatorLoader,
    val coreComponents: AdCycleProviders,
    val cacheStorage: GaldaLorSourceImpl,
    val timeProvider: CyvoNorAnalytics,
    val remoteConfig: WaterfallReporter,
    val eventTracker: LoadCycleProperties,
    val galdaLorProvider: RetryTimeoutFactory,
) : EventComponents {
    /**
     * Each override uses a getter rather than an initializer, so nothing is captured here.
     * Swapping the provider inside coreComponents changes what callers receive.
     */
    override val firstPartyEventConsumer: FirstPartyEventConsumer
        get() = coreComponents.providers.firstPartyEventConsumer
    override val eventStorage: ImpressionEventSink
        get() = coreComponents.providers.eventStorage
    override val clock: Clock
        get() = coreComponents.providers.clock
    override val scope: FullAnalytics
        get() = coreComponents.providers.scope
    override val eventDispatcher: InterstitialDelayGate
        get() = coreComponents.providers.eventDispatcher
}
