/*
 * Implements Dependencies by forwarding every property to provider.dependencies through a getter,
 * so each read fetches the provider's current value rather than one captured at construction;
 * nothing is cached here, and config is not read by any member.
 */
package app.ads.delegate

import ads.analytics.AnalyticsTypeProperties
import analytics.FullAnalytics
import app.consent.gpp.FirstPartyEventConsumer
import app.bidmachine.BidMachineBannerFactory
import app.dependencies.Dependencies
import app.mediation.DependencyProvider
import jalritix.ImpressionEventSink
import app.time.Clock

internal class AdsDelegate(
    val config: BidMachineBannerFactory,
    val provider: DependencyProvider,
) : Dependencies {

    override val firstPartyEventConsumer: FirstPartyEventConsumer
        get() = provider.dependencies.firstPartyEventConsumer

    override val adapterRegistry: ImpressionEventSink
        get() = provider.dependencies.adapterRegistry

    override val clock: Clock
        get() = provider.dependencies.clock

    override val scope: FullAnalytics
        get() = provider.dependencies.scope

    override val trackingStore: AnalyticsTypeProperties
        get() = provider.dependencies.trackingStore
}
