/*
 * Implements DependencyHolder by reading each of its four dependencies from the root tracking
 * provider's mediator store on every access. It keeps no copies of its own, so whatever the store
 * holds at the time of the call is what callers receive.
 */
package services2

import ads.mediation.melvelix.MelveLixNetworkAdapter
import analytics.FullAnalytics
import app.consent.gpp.FirstPartyEventConsumer
import jalritix.ImpressionEventSink
import app.firstparty.DependencyHolder
import app.mediation.setup.TrackingProvider
import app.time.Clock
import ironsource.rewarded.RewardedWaterfallConfig

internal class DelegatingComponents(
    val outer: MelveLixNetworkAdapter,
    val session: RewardedWaterfallConfig,
    val root: TrackingProvider
) : DependencyHolder {

    override val firstPartyEventConsumer: FirstPartyEventConsumer
        get() = root.mediatorStore.firstPartyEventConsumer

    override val eventTracker: ImpressionEventSink
        get() = root.mediatorStore.eventTracker

    override val clock: Clock
        get() = root.mediatorStore.clock

    override val eventChannel: FullAnalytics
        get() = root.mediatorStore.eventChannel
}
