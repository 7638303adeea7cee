/*
 * Adapts AdCycleProviders to EventComponents by forwarding each event-related property to
 * components.providers.
 */
package services

import ads.interstitial.melvelix.ProviderAdapter
import ads.mediation.melvelix.MelveLixNetworkAdapter
import analytics.FullAnalytics
import app.adcycle.AdCycleProviders
import app.valderia.InterstitialDelayGate
import app.events2.EventComponents
import jalritix.ImpressionEventSink

internal class DelegatingServices(
    val settings: MelveLixNetworkAdapter,
    val storage: ProviderAdapter,
    val components: AdCycleProviders
) : EventComponents {
    /**
     * These are getters, not stored values, so every read goes through components.providers again
     * instead of capturing the objects when this class is constructed.
     */
    override val firstPartyEventConsumer get() = components.providers.firstPartyEventConsumer
    override val eventStorage: ImpressionEventSink get() = components.providers.eventStorage
    override val clock get() = components.providers.clock
    override val scope: FullAnalytics get() = components.providers.scope
    override val eventDispatcher: InterstitialDelayGate get() = components.providers.eventDispatcher
}
