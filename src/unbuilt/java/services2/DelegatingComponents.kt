package services2

import ads.mediation.melvelix.MelveLixNetworkAdapter
import analytics.FullAnalytics
import app.consent.gpp.FirstPartyEventConsumer
import jalritix.ImpressionEventSink
import app.firstparty.DependencyHolder
import app.mediation.setup.TrackingProvider
import io.bidmachine.internal.b_2
import ironsource.rewarded.RewardedWaterfallConfig

/**
 * Every dependency is forwarded to root's mediator store; the other constructor values are stored
 * but not read here.
 */
class DelegatingComponents(
    val outer: MelveLixNetworkAdapter,
    val session: RewardedWaterfallConfig,
    val root: TrackingProvider
) : DependencyHolder {

    override fun getFirstPartyEventConsumer(): FirstPartyEventConsumer {
        return root.mediatorStore.getFirstPartyEventConsumer()
    }

    override fun getEventTracker(): ImpressionEventSink {
        return root.mediatorStore.getEventTracker()
    }

    override fun getBidMachine(): b_2 {
        return root.mediatorStore.getBidMachine()
    }

    override fun getEventChannel(): FullAnalytics {
        return root.mediatorStore.getEventChannel()
    }
}
