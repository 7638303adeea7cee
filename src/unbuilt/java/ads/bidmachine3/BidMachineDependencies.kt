package ads.bidmachine3

import analytics.FullAnalytics
import app.firstparty.DependencyHolder
import jalritix.ImpressionEventSink
import app.consent.gpp.FirstPartyEventConsumer
import app.mediation.setup.TrackingProvider
import rewarded.RewardedAdapterConfig
import io.bidmachine.internal.b_2

/**
 * Every getter forwards to the same mediatorStore on container; component is held but not used by
 * these getters.
 */
class BidMachineDependencies(
    val component: RewardedAdapterConfig,
    val container: TrackingProvider
) : DependencyHolder {

    override fun getFirstPartyEventConsumer(): FirstPartyEventConsumer {
        // Each call reads mediatorStore again, so a replaced store is picked up on the next call.
        return container.mediatorStore.getFirstPartyEventConsumer()
    }

    override fun getEventTracker(): ImpressionEventSink =
        container.mediatorStore.getEventTracker()

    override fun getBidMachine(): b_2 =
        container.mediatorStore.getBidMachine()

    override fun getEventChannel(): FullAnalytics =
        container.mediatorStore.getEventChannel()

}
