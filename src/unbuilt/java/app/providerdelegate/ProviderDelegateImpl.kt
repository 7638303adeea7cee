package app.providerdelegate

import analytics.FullAnalytics
import app.ads.ironsource.IronSourcePostBidProvider
import app.consent.gpp.FirstPartyEventConsumer
import app.dependencies.Dependencies
import ads.analytics.AnalyticsTypeProperties
import jalritix.ImpressionEventSink
import components.EventComponentsHolder
import io.bidmachine.internal.b_2

/**
 * Forwards each dependency to the current components of the holder on every read rather than
 * caching it.
 */
class ProviderDelegateImpl(
    private val provider: IronSourcePostBidProvider,
    private val delegate: EventComponentsHolder
) : Dependencies {
    override val scope: FullAnalytics
        get() = delegate.components.scope
    override val trackingStore: AnalyticsTypeProperties
        get() = delegate.components.trackingStore
    override val firstPartyEventConsumer: FirstPartyEventConsumer
        get() = delegate.components.firstPartyEventConsumer
    override val adapterRegistry: ImpressionEventSink
        get() = delegate.components.adapterRegistry
    override val bidMachineApi: b_2
        get() = delegate.components.bidMachineApi
}
