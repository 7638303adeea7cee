/*
 * Holds a rewarded bid wrapper next to a tracking provider and satisfies DependencyHolder by
 * forwarding all four dependencies to the tracking provider's dependencies. The primary is stored,
 * but none of the overridden properties read it. Each getter reads through on every access, so it
 * always returns the secondary's current values.
 */
package ads.delegate

import analytics.FullAnalytics
import app.admob.rewarded.AdMobRewardedBidWrapper
import app.consent.gpp.FirstPartyEventConsumer
import app.firstparty.DependencyHolder
import app.mediation.setup.TrackingProvider
import jalritix.ImpressionEventSink
import app.time.Clock

internal class DelegatingAdProvider(
    val primary: AdMobRewardedBidWrapper,
    val secondary: TrackingProvider,
) : DependencyHolder {
    override val firstPartyEventConsumer: FirstPartyEventConsumer
        get() = secondary.dependencies.firstPartyEventConsumer

    override val clock: Clock
        get() = secondary.dependencies.clock

    override val eventChannel: FullAnalytics
        get() = secondary.dependencies.eventChannel

    override val eventTracker: ImpressionEventSink
        get() = secondary.dependencies.eventTracker
}
