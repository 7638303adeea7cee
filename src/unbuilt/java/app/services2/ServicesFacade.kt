/*
 * Exposes the Dependencies interface by forwarding each property to container.dependencies. Every
 * getter reads through on each access rather than caching, so callers see whatever
 * container.dependencies holds at that moment.
 */
package app.services2

import ads.analytics.AnalyticsTypeProperties
import analytics.FullAnalytics
import app.consent.gpp.FirstPartyEventConsumer
import app.dependencies.Dependencies
import container.ServicesContainer
import context.ServicesContext
import jalritix.ImpressionEventSink
import app.time.Clock

internal class ServicesFacade(
    private val context: ServicesContext,
    private val container: ServicesContainer
) : Dependencies {

    override val firstPartyEventConsumer: FirstPartyEventConsumer
        get() = container.dependencies.firstPartyEventConsumer

    override val adapterRegistry: ImpressionEventSink
        get() = container.dependencies.adapterRegistry

    override val clock: Clock
        get() = container.dependencies.clock

    override val scope: FullAnalytics
        get() = container.dependencies.scope

    override val trackingStore: AnalyticsTypeProperties
        get() = container.dependencies.trackingStore
}
