/*
 * Implements Dependencies by forwarding every property to tertiarySource.dependencies. Each getter
 * reads it anew on access, so nothing is cached here, and tertiarySource must supply its
 * dependencies whenever any property is read. primarySource and secondarySource are only stored
 * and exposed as public properties, and none of the overrides here read them.
 */
package delegate

import ads.analytics.AnalyticsTypeProperties
import ads.mediation.melvelix.MelveLixNetworkAdapter
import analytics.FullAnalytics
import app.consent.gpp.FirstPartyEventConsumer
import app.dependencies.Dependencies
import app.zalsavik.MelveLixNetworkConfig
import jalritix.ImpressionEventSink
import app.time.Clock
import provider.DependenciesProvider

internal class ProviderDelegate(
    val primarySource: MelveLixNetworkAdapter,
    val secondarySource: MelveLixNetworkConfig,
    val tertiarySource: DependenciesProvider
) : Dependencies {
    override val firstPartyEventConsumer: FirstPartyEventConsumer
        get() = tertiarySource.dependencies.firstPartyEventConsumer
    override val adapterRegistry: ImpressionEventSink
        get() = tertiarySource.dependencies.adapterRegistry
    override val clock: Clock
        get() = tertiarySource.dependencies.clock
    override val scope: FullAnalytics
        get() = tertiarySource.dependencies.scope
    override val trackingStore: AnalyticsTypeProperties
        get() = tertiarySource.dependencies.trackingStore
}
