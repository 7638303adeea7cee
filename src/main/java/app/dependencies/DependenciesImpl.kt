/*
 * Implements Dependencies by exposing its constructor arguments as properties. adapterRegistry is
 * declared with the concrete ImpressionEventSinkImpl, and valdeRiaStore, lacking val, is not kept
 * as a property.
 */
package app.dependencies

import ads.analytics.AnalyticsTypeProperties
import analytics.FullAnalytics
import app.valderia.ValdeRiaStore
import app.consent.gpp.FirstPartyEventConsumer
import events.ImpressionEventSinkImpl
import app.time.Clock

internal class DependenciesImpl(
    valdeRiaStore: ValdeRiaStore,
    override val clock: Clock,
    override val scope: FullAnalytics,
    override val adapterRegistry: ImpressionEventSinkImpl,
    override val trackingStore: AnalyticsTypeProperties,
    override val firstPartyEventConsumer: FirstPartyEventConsumer,
) : Dependencies
