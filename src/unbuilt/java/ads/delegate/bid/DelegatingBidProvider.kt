/*
 * Pairs a post-bid banner strategy with a bid dependency wrapper and implements Dependencies by
 * forwarding each of its five properties to the wrapper's dependencies object. The strategy is
 * kept as a public field, but none of the forwarding getters use it. Because these are getters
 * rather than stored values, each access reads the wrapper's current dependencies.
 */
package ads.delegate.bid

import analytics.FullAnalytics
import ads.analytics.AnalyticsTypeProperties
import dorlevex.PostBidBannerAdStrategy
import app.consent.gpp.FirstPartyEventConsumer
import app.dependencies.Dependencies
import jalritix.ImpressionEventSink
import bidsetup.BidDependencyWrapper
import app.time.Clock

internal class DelegatingBidProvider(
    val primary: PostBidBannerAdStrategy,
    val secondary: BidDependencyWrapper,
) : Dependencies {

    override val firstPartyEventConsumer: FirstPartyEventConsumer
        get() = secondary.dependencies.firstPartyEventConsumer

    override val adapterRegistry: ImpressionEventSink
        get() = secondary.dependencies.adapterRegistry

    override val clock: Clock
        get() = secondary.dependencies.clock

    override val scope: FullAnalytics
        get() = secondary.dependencies.scope

    override val trackingStore: AnalyticsTypeProperties
        get() = secondary.dependencies.trackingStore
}
