/*
 * Supplies the DependencyHolder dependencies by reading each one from provider.mediatorStore on
 * every property access. The values are not captured at construction, so each read reflects
 * whatever the store holds at that moment. Each getter repeats the lookup through provider.
 */
package app.services

import analytics.FullAnalytics
import app.consent.gpp.FirstPartyEventConsumer
import app.firstparty.DependencyHolder
import app.mediation.setup.TrackingProvider
import core.CoreComponent
import jalritix.ImpressionEventSink
import app.time.Clock

internal class ServiceHolder(
    private val core: CoreComponent,
    private val provider: TrackingProvider,
) : DependencyHolder {

    override val firstPartyEventConsumer: FirstPartyEventConsumer
        get() = provider.mediatorStore.firstPartyEventConsumer

    override val eventTracker: ImpressionEventSink
        get() = provider.mediatorStore.eventTracker

    override val clock: Clock
        get() = provider.mediatorStore.clock

    override val eventChannel: FullAnalytics
        get() = provider.mediatorStore.eventChannel
}
