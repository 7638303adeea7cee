/*
 * Adapts an AdCycleProviders to the EventComponents interface by forwarding each of its five
 * properties to the wrapped services object, and carries a BidMachineInterstitialProvider beside
 * it.
 */
package app.ads.bidding

import ads.bidmachine.interstitial.BidMachineInterstitialProvider
import app.valderia.InterstitialDelayGate
import analytics.FullAnalytics
import app.adcycle.AdCycleProviders
import app.consent.gpp.FirstPartyEventConsumer
import app.events2.EventComponents
import jalritix.ImpressionEventSink
import app.time.Clock

internal class BiddingServices(
    val ads: BidMachineInterstitialProvider,
    val services: AdCycleProviders,
) : EventComponents {

    /**
     * Each getter reads services again on every access; nothing is cached in this object.
     */
    override val scope: FullAnalytics
        get() = services.scope

    override val eventStorage: ImpressionEventSink
        get() = services.eventStorage

    override val clock: Clock
        get() = services.clock

    override val firstPartyEventConsumer: FirstPartyEventConsumer
        get() = services.firstPartyEventConsumer

    override val eventDispatcher: InterstitialDelayGate
        get() = services.eventDispatcher
}
