/*
 * Adapts a TrackingProvider to DependencyHolder by forwarding each dependency to its
 * mediatorStore.
 */
package app.bidding4

import ads.bidmachine2.BidMachineRewardedStrategy
import analytics.FullAnalytics
import app.consent.gpp.FirstPartyEventConsumer
import app.firstparty.DependencyHolder
import app.mediation.setup.TrackingProvider
import app.time.Clock
import jalritix.ImpressionEventSink

/**
 * Exposes the shared tracking dependencies as a [DependencyHolder].
 */
internal class BidderDelegate(
    private val factory: BidMachineRewardedStrategy,
    private val components: TrackingProvider
) : DependencyHolder {
    /**
     * Every property here is a getter that reads components.mediatorStore again on each access.
     * Nothing is cached in this class, so callers always get what the store holds at that moment.
     */
    override val firstPartyEventConsumer: FirstPartyEventConsumer
        get() = components.mediatorStore.firstPartyEventConsumer

    override val eventTracker: ImpressionEventSink
        get() = components.mediatorStore.eventTracker

    override val clock: Clock
        get() = components.mediatorStore.clock

    override val eventChannel: FullAnalytics
        get() = components.mediatorStore.eventChannel
}
