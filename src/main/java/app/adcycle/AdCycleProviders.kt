/*
 * Adapts a DefaultEventComponents instance to the EventComponents interface by forwarding each
 * overridden property to it. It also exposes the activity tracker and the AdApplicationTracker as
 * public properties for the ad cycle.
 */
package app.adcycle

import jalritix.ImpressionEventSink
import analytics.FullAnalytics
import app.activity2.ActivityTracker
import app.ads.utils.AdApplicationTracker
import app.valderia.InterstitialDelayGate
import app.consent.gpp.FirstPartyEventConsumer
import app.events2.DefaultEventComponents
import app.events2.EventComponents
import app.session.SessionTracker
import app.time.Clock
import network2.ConnectionManager

/**
 * Provider implementation for AdCycle component
 */
internal class AdCycleProviders(
    connectionManager: ConnectionManager,
    val activityTracker: ActivityTracker,
    sessionTracker: SessionTracker,
    val storage: AdApplicationTracker,
    val providers: DefaultEventComponents
) : EventComponents {

    /**
     * Each override is a getter, not a stored copy, so every read goes through to providers and
     * returns whatever that object holds at that moment.
     */
    override val firstPartyEventConsumer: FirstPartyEventConsumer
        get() = providers.firstPartyEventConsumer

    override val eventStorage: ImpressionEventSink
        get() = providers.eventStorage

    override val clock: Clock
        get() = providers.clock

    override val scope: FullAnalytics
        get() = providers.scope

    override val eventDispatcher: InterstitialDelayGate
        get() = providers.eventDispatcher
}
