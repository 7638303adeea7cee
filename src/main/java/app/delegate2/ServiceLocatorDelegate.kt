/*
 * Implements Dependencies by forwarding each property to adServices.dependencies on every read, so
 * callers always see whatever that provider holds at the time; nothing is cached here, and the
 * config argument is not read by any member.
 */
package app.delegate2

import ads.amazon2.AmazonBidStrategy
import analytics.FullAnalytics
import ads.analytics.AnalyticsTypeProperties
import app.consent.gpp.FirstPartyEventConsumer
import app.dependencies.Dependencies
import jalritix.ImpressionEventSink
import app.mediation.DependencyProvider
import app.time.Clock

internal class ServiceLocatorDelegate(
    private val config: AmazonBidStrategy,
    private val adServices: DependencyProvider
) : Dependencies {
    override val firstPartyEventConsumer: FirstPartyEventConsumer get() =
        adServices.dependencies.firstPartyEventConsumer
    override val adapterRegistry: ImpressionEventSink get() =
        adServices.dependencies.adapterRegistry
    override val clock: Clock get() = adServices.dependencies.clock
    override val scope: FullAnalytics get() = adServices.dependencies.scope
    override val trackingStore: AnalyticsTypeProperties get() =
        adServices.dependencies.trackingStore
}
