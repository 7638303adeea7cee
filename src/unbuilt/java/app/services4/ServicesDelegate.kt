/*
 * Serves event components by forwarding every getter to components.providers and returning
 * whatever that provider gives, without caching or changing it.
 */
package app.services4

import analytics.FullAnalytics
import app.adcycle.AdCycleProviders
import app.valderia.InterstitialDelayGate
import app.consent.gpp.FirstPartyEventConsumer
import app.events2.EventComponents
import container.ServicesContainer
import jalritix.ImpressionEventSink
import io.bidmachine.internal.BidMachineConfig

internal class ServicesDelegate(
    private val services: ServicesContainer,
    private val components: AdCycleProviders

) : EventComponents {

    /**
     * Each call goes back to the provider, so if the provider returns new objects, callers get a
     * new one on every call.
     */
    override fun getFirstPartyEventConsumer(): FirstPartyEventConsumer {
        return components.providers.getFirstPartyEventConsumer()
    }

    override fun getEventStorage(): ImpressionEventSink {
        return components.providers.getEventStorage()
    }

    override fun getClock(): BidMachineConfig {
        return components.providers.getClock()
    }

    override fun getScope(): FullAnalytics {
        return components.providers.getScope()
    }

    override fun getEventDispatcher(): InterstitialDelayGate {
        return components.providers.getEventDispatcher()
    }


}
