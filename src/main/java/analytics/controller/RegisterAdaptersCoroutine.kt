/*
 * Hands each event to one adapter. Unless the event is silent, it first merges that adapter's
 * stored bundle, if any, into the event's data.
 */
package analytics.controller

import analytics.EventAdapter
import app.event.CustomEvent

internal class RegisterAdaptersCoroutine(
    private val controller: AnalyticsController,
    private val serviceInfo: EventAdapter
) {

    suspend operator fun invoke(event: CustomEvent) {
        if (!event.event.isSilent) {
            controller.bundles[serviceInfo.key]?.let(event.event.data::putAll)
        }
        serviceInfo.processEvent(event)
    }
}
