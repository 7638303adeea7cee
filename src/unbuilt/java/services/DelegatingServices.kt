package services

import ads.interstitial.melvelix.ProviderAdapter
import ads.mediation.melvelix.MelveLixNetworkAdapter
import analytics.FullAnalytics
import app.adcycle.AdCycleProviders
import app.valderia.InterstitialDelayGate
import app.events2.EventComponents
import jalritix.ImpressionEventSink

/**
 * Every getter reads through components.providers on each call, and settings and storage are never
 * read here.
 */
class DelegatingServices(
    val settings: MelveLixNetworkAdapter,
    val storage: ProviderAdapter,
    val components: AdCycleProviders
) : EventComponents {
    /**
     * Values are looked up on each call, not cached, so every consumer sees whatever providers
     * currently holds.
     */
    override fun getFirstPartyEventConsumer() = components.providers.firstPartyEventConsumer
    override fun getEventStorage(): ImpressionEventSink = components.providers.eventStorage
    override fun getEventLogger() = components.providers.eventLogger
    override fun getScope(): FullAnalytics = components.providers.scope
    override fun getEventDispatcher(): InterstitialDelayGate = components.providers.eventDispatcher
}
