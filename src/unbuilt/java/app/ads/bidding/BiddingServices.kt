package app.ads.bidding

import ads.bidmachine.interstitial.BidMachineInterstitialProvider
import app.valderia.InterstitialDelayGate
import analytics.FullAnalytics
import app.adcycle.AdCycleProviders
import app.consent.gpp.FirstPartyEventConsumer
import app.events2.EventComponents
import jalritix.ImpressionEventSink
import io.bidmachine.internal.b_2

/**
 * Adapts the bidding setup to EventComponents by forwarding every member to services.components,
 * so both views always share the same instances.
 */
class BiddingServices(
    val ads: BidMachineInterstitialProvider,
    val services: AdCycleProviders,
) : EventComponents {

    override val analytics: FullAnalytics
        get() = services.components.analytics

    override val impressionEventSink: ImpressionEventSink
        get() = services.components.impressionEventSink

    /**
     * Re-read from services.components on each access, so whatever that object holds at call time
     * is what callers get.
     */
    override val bidMachine: b_2
        get() = services.components.bidMachine

    override val firstPartyEventConsumer: FirstPartyEventConsumer
        get() = services.components.firstPartyEventConsumer

    override val interstitialDelayGate: InterstitialDelayGate
        get() = services.components.interstitialDelayGate
}
