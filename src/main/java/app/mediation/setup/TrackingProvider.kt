/*
 * Bundles session, application and retry-timeout helpers, and implements DependencyHolder by
 * forwarding its four properties to the wrapped DefaultDependencyHolder.
 */
package app.mediation.setup

import analytics.FullAnalytics
import app.activity2.ActivityTracker
import app.ads.utils.AdApplicationTracker
import app.consent.gpp.FirstPartyEventConsumer
import app.firstparty.DefaultDependencyHolder
import app.firstparty.DependencyHolder
import app.session.SessionTracker
import ads.control.RetryTimeoutFactory
import jalritix.ImpressionEventSink
import app.time.Clock
import network2.ConnectionManager

/**
 * connectionManager is a plain parameter that no member stores, and activityTracker is private, so
 * neither is reachable from outside.
 */
internal class TrackingProvider(
    connectionManager: ConnectionManager,
    private val activityTracker: ActivityTracker,
    val sessionTracker: SessionTracker,
    val applicationTracker: AdApplicationTracker,
    val mediatorStore: DefaultDependencyHolder,
    val metricsTracker: RetryTimeoutFactory
) : DependencyHolder {

    /**
     * Each getter reads mediatorStore on every access instead of caching the value.
     */
    override val firstPartyEventConsumer: FirstPartyEventConsumer
        get() = mediatorStore.firstPartyEventConsumer
    override val eventTracker: ImpressionEventSink
        get() = mediatorStore.eventTracker
    override val clock: Clock
        get() = mediatorStore.clock
    override val eventChannel: FullAnalytics
        get() = mediatorStore.eventChannel
}
