package app.bidding4

import ads.bidmachine2.BidMachineRewardedStrategy
import analytics.FullAnalytics
import app.consent.gpp.FirstPartyEventConsumer
import app.firstparty.DependencyHolder
import app.mediation.setup.TrackingProvider
import io.bidmachine.internal.b_2
import jalritix.ImpressionEventSink

/**
 * Exposes the shared tracking dependencies as a [DependencyHolder].
 */
class BidderDelegate(
    private val factory: BidMachineRewardedStrategy,
    private val components: TrackingProvider
) : DependencyHolder {
    /**
     * Each getter reads mediatorStore on every call rather than caching. Callers get whatever
     * components holds at that moment.
     */
    override fun getFirstPartyEventConsumer(): FirstPartyEventConsumer {
        return components.mediatorStore.firstPartyEventConsumer
    }

    override fun getEventTracker(): ImpressionEventSink {
        return components.mediatorStore.eventTracker
    }

    override fun getBidMachine(): b_2 {
        return components.mediatorStore.bidMachine
    }

    override fun getEventChannel(): FullAnalytics {
        return components.mediatorStore.eventChannel
    }
}
