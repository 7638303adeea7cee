/*
 * Adapts an AdCycleProviders bundle to EventComponents by forwarding each overridden property to
 * components.providers, and also keeps a BidMachineInitializer reference.
 */
package bidmachine3

import jalritix.ImpressionEventSink
import analytics.FullAnalytics
import app.adcycle.AdCycleProviders
import app.valderia.InterstitialDelayGate
import app.consent.gpp.FirstPartyEventConsumer
import app.events2.EventComponents
import bidmachine.config.BidMachineInitializer
import app.time.Clock

internal class BidMachineDelegate(
    val sdk: BidMachineInitializer,
    val components: AdCycleProviders
) : EventComponents {

    /**
     * Custom getters read components.providers on every access rather than caching it at
     * construction, so any later change to that object is seen by callers.
     */
    override val scope: FullAnalytics get() = components.providers.scope

    override val eventStorage: ImpressionEventSink get() = components.providers.eventStorage

    override val clock: Clock get() = components.providers.clock

    override val eventDispatcher: InterstitialDelayGate get() = components.providers.eventDispatcher

    override val firstPartyEventConsumer: FirstPartyEventConsumer get() = components.providers.firstPartyEventConsumer
}
