package app.services

import analytics.FullAnalytics
import app.consent.gpp.FirstPartyEventConsumer
import app.firstparty.DependencyHolder
import app.mediation.setup.TrackingProvider
import core.CoreComponent
import jalritix.ImpressionEventSink
import io.bidmachine.internal.b_2

/**
 * Every getter forwards to provider.mediatorStore on each call; core is held but never read here.
 */
class ServiceHolder(
    private val core: CoreComponent,
    private val provider: TrackingProvider,
) : DependencyHolder {

    override fun getFirstPartyEventConsumer(): FirstPartyEventConsumer =
        provider.mediatorStore.provideFirstPartyEventConsumer()

    override fun getEventTracker(): ImpressionEventSink =
        provider.mediatorStore.provideEventTracker()

    override fun getBidMachine(): b_2 =
        provider.mediatorStore.provideBidMachine()

    override fun getEventChannel(): FullAnalytics =
        provider.mediatorStore.provideEventChannel()
}
