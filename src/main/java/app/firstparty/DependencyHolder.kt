/*
 * Groups the event consumer, impression sink, clock and analytics channel so callers receive them
 * through one object.
 */
package app.firstparty

import analytics.FullAnalytics
import app.consent.gpp.FirstPartyEventConsumer
import app.time.Clock
import jalritix.ImpressionEventSink

internal interface DependencyHolder {

    val firstPartyEventConsumer: FirstPartyEventConsumer

    val eventTracker: ImpressionEventSink

    val clock: Clock

    val eventChannel: FullAnalytics

}
