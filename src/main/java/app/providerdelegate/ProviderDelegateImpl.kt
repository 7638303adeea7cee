/*
 * Presents a DependencyProvider's dependencies under the Dependencies type. Each of the five
 * getters reads delegate.dependencies anew on every access and caches nothing. Whatever the
 * delegate returns at call time is what callers see, so swapping the delegate's dependencies takes
 * effect on the next read.
 */
package app.providerdelegate

import analytics.FullAnalytics
import app.ads.ironsource.IronSourcePostBidProvider
import app.consent.gpp.FirstPartyEventConsumer
import app.dependencies.Dependencies
import ads.analytics.AnalyticsTypeProperties
import jalritix.ImpressionEventSink
import app.mediation.DependencyProvider
import app.time.Clock

internal class ProviderDelegateImpl(
    private val provider: IronSourcePostBidProvider,
    private val delegate: DependencyProvider
) : Dependencies {
    override val scope: FullAnalytics
        get() = delegate.dependencies.scope
    override val trackingStore: AnalyticsTypeProperties
        get() = delegate.dependencies.trackingStore
    override val firstPartyEventConsumer: FirstPartyEventConsumer
        get() = delegate.dependencies.firstPartyEventConsumer
    override val adapterRegistry: ImpressionEventSink
        get() = delegate.dependencies.adapterRegistry
    override val clock: Clock
        get() = delegate.dependencies.clock
}
