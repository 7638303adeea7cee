/*
 * Fills the Dependencies contract (first-party event consumer, impression sink, clock, analytics
 * and tracking properties) by forwarding each member to the provider's dependencies object.
 */
package bidding.bridge

import ads.analytics.AnalyticsTypeProperties
import jalritix.ImpressionEventSink
import analytics.FullAnalytics
import app.consent.gpp.FirstPartyEventConsumer
import app.dependencies.Dependencies
import app.mediation.DependencyProvider
import app.time.Clock
import ogury.banner.OguryBannerAdapter

internal class BiddingBridgeImpl(
    private val network: OguryBannerAdapter,
    private val bridge: DependencyProvider,
) : Dependencies {
    /**
     * Nothing is cached: every access goes through bridge.dependencies, so a change in the
     * provider shows up on the next read.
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
