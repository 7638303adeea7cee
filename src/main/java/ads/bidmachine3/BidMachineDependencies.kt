package ads.bidmachine3

import analytics.FullAnalytics
import app.firstparty.DependencyHolder
import jalritix.ImpressionEventSink
import app.consent.gpp.FirstPartyEventConsumer
import app.mediation.setup.TrackingProvider
import rewarded.RewardedAdapterConfig
import app.time.Clock

/**
 * Every getter forwards to the same mediatorStore on container; component is held but not used by
 * these getters.
 */
internal class BidMachineDependencies(
    val component: RewardedAdapterConfig,
    val container: TrackingProvider
) : DependencyHolder {

    // Each read goes to mediatorStore again, so a replaced store is picked up on the next read.
    override val firstPartyEventConsumer: FirstPartyEventConsumer
        get() = container.mediatorStore.firstPartyEventConsumer

    override val eventTracker: ImpressionEventSink
        get() = container.mediatorStore.eventTracker

    override val clock: Clock
        get() = container.mediatorStore.clock

    override val eventChannel: FullAnalytics
        get() = container.mediatorStore.eventChannel

}
