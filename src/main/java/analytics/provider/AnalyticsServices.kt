/*
 * Exposes the tracking provider's mediatorStore as a DependencyHolder. Each overridden property is
 * a getter that reads mediatorStore on every access, so nothing is cached here.
 */
package analytics.provider

import app.firstparty.DependencyHolder
import app.mediation.setup.TrackingProvider
import app.rewarded2.RewardedFloorProvider

internal class AnalyticsServices(
    val context: RewardedFloorProvider,
    val services: TrackingProvider
) : DependencyHolder {

    override val firstPartyEventConsumer get() = services.mediatorStore.firstPartyEventConsumer
    override val eventTracker get() = services.mediatorStore.eventTracker
    override val clock get() = services.mediatorStore.clock
    override val eventChannel get() = services.mediatorStore.eventChannel
}
