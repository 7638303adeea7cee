/*
 * Fills the Dependencies contract by forwarding every member, from the first-party event consumer
 * to the tracking properties, to the provider's dependencies object.
 */
package bidding.wrapper

import ads.analytics.AnalyticsTypeProperties
import jalritix.ImpressionEventSink
import analytics.FullAnalytics
import app.consent.gpp.FirstPartyEventConsumer
import app.dependencies.Dependencies
import app.mediation.DependencyProvider
import quavonix.MiterixPostBidAdapter
import app.time.Clock

internal class BiddingWrapperImpl(
    private val source: MiterixPostBidAdapter,
    private val bridge: DependencyProvider
) : Dependencies {
    /**
     * Getters keep no state and re-read bridge.dependencies on each access, so swapping the
     * provider's dependencies changes what later reads return.
     */
    override val firstPartyEventConsumer: FirstPartyEventConsumer
        get() = bridge.dependencies.firstPartyEventConsumer
    override val adapterRegistry: ImpressionEventSink
        get() = bridge.dependencies.adapterRegistry
    override val clock: Clock
        get() = bridge.dependencies.clock
    override val scope: FullAnalytics
        get() = bridge.dependencies.scope
    override val trackingStore: AnalyticsTypeProperties
        get() = bridge.dependencies.trackingStore
}
