/*
 * Lists the shared services handed to app components: a first-party consent event consumer, an
 * impression event sink, a clock, analytics and analytics type properties.
 */
package app.dependencies

import ads.analytics.AnalyticsTypeProperties
import analytics.FullAnalytics
import app.consent.gpp.FirstPartyEventConsumer
import jalritix.ImpressionEventSink
import app.time.Clock

internal interface Dependencies {
    val firstPartyEventConsumer: FirstPartyEventConsumer
    val adapterRegistry: ImpressionEventSink
    val clock: Clock
    val scope: FullAnalytics
    val trackingStore: AnalyticsTypeProperties
}
