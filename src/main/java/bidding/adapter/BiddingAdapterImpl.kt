/*
 * Supplies the first-party event consumer, impression sink, clock and analytics channel that
 * DependencyHolder requires, reading each one from the tracking provider's mediator store.
 */
package bidding.adapter

import jalritix.ImpressionEventSink
import analytics.FullAnalytics
import app.consent.gpp.FirstPartyEventConsumer
import app.firstparty.DependencyHolder
import app.mediation.setup.TrackingProvider
import app.time.Clock
import ironsource.rewarded2.IronSourceRewardedAdapter

internal class BiddingAdapterImpl(
    private val network: IronSourceRewardedAdapter,
    private val bridge: TrackingProvider
) : DependencyHolder {
    /**
     * Each getter reads bridge.mediatorStore again on every access, so the values follow whatever
     * the store currently returns.
     */
    override val firstPartyEventConsumer: FirstPartyEventConsumer
        get() = bridge.mediatorStore.firstPartyEventConsumer
    override val eventTracker: ImpressionEventSink
        get() = bridge.mediatorStore.eventTracker
    override val clock: Clock
        get() = bridge.mediatorStore.clock
    override val eventChannel: FullAnalytics
        get() = bridge.mediatorStore.eventChannel
}
