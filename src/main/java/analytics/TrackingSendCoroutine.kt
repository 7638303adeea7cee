/*
 * Sends one wrapped event to a single adapter along with its EventInfo. A RevenueEvent goes to
 * sendRevenueEvent and any other event to sendEvent, and each send is logged at FINE level.
 */
package analytics

import app.event.CustomEvent
import app.event.RevenueEvent
import java.util.logging.Level
import app.analytics.AnalyticsModule

/**
 * Coroutine for tracking custom event to the certain client.
 */
internal class TrackingSendCoroutine(private val tracker: EventAdapter) {

    suspend operator fun invoke(event: CustomEvent) {
        AnalyticsModule.logger.log(Level.FINE) { "Sending event ${event.event.name} to ${tracker.name}" }
        val realEvent = event.event
        val eventInfo = event.eventInfo
        if (realEvent is RevenueEvent) {
            tracker.sendRevenueEvent(realEvent, eventInfo)
        } else {
            tracker.sendEvent(realEvent, eventInfo)
        }
    }
}
