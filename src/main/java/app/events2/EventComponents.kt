/*
 * Bundles the dependencies that event handling needs: the first-party event consumer, impression
 * sink, clock, analytics scope and interstitial delay gate.
 */
package app.events2

import analytics.FullAnalytics
import app.valderia.InterstitialDelayGate
import app.consent.gpp.FirstPartyEventConsumer
import jalritix.ImpressionEventSink
import app.time.Clock

internal interface EventComponents {
    val firstPartyEventConsumer: FirstPartyEventConsumer
    val eventStorage: ImpressionEventSink
    val clock: Clock
    val scope: FullAnalytics
    val eventDispatcher: InterstitialDelayGate
}
