/*
 * Implements EventComponents by forwarding every accessor to the eventComponents held by the
 * AdCycleProviders. Nothing is created or cached here, and each call fetches the component from
 * the providers again. The sdk initializer is kept as a property but takes no part in the
 * forwarding.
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

    override fun analytics(): FullAnalytics = components.eventComponents.analytics()

    override fun impressionEventSink(): ImpressionEventSink = components.eventComponents.impressionEventSink()

    override fun bidMachineComponent(): Clock = components.eventComponents.bidMachineComponent()

    override fun interstitialDelayGate(): InterstitialDelayGate = components.eventComponents.interstitialDelayGate()

    override fun firstPartyEventConsumer(): FirstPartyEventConsumer = components.eventComponents.firstPartyEventConsumer()
}
