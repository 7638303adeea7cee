/*
 * Presents an InMobi tracking provider's mediator store as a DependencyHolder. Each of the four
 * getters reads delegate.mediatorStore on every access and caches nothing, so callers always get
 * the store's current values.
 */
package app.sessiondelegate

import analytics.FullAnalytics
import app.ads.inmobi.InMobiSettings
import app.consent.gpp.FirstPartyEventConsumer
import app.firstparty.DependencyHolder
import app.mediation.setup.TrackingProvider
import jalritix.ImpressionEventSink
import app.time.Clock

internal class SessionDelegateImpl(
    private val provider: InMobiSettings,
    private val delegate: TrackingProvider
) : DependencyHolder {

    override val firstPartyEventConsumer: FirstPartyEventConsumer
        get() = delegate.mediatorStore.firstPartyEventConsumer

    override val eventTracker: ImpressionEventSink
        get() = delegate.mediatorStore.eventTracker

    override val clock: Clock
        get() = delegate.mediatorStore.clock

    override val eventChannel: FullAnalytics
        get() = delegate.mediatorStore.eventChannel
}
