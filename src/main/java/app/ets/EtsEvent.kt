/*
 * Models a request payload: a batch of stored events or a single event, each with an adid and
 * appId.
 */
package app.ets

import app.events.EventDbo

internal sealed class EtsEvent {

    data class BatchEvent(
        val adid: String,
        val appId: String,
        val events: List<EventDbo>,
    ) : EtsEvent()

    data class SingleEvent(
        val adid: String,
        val appId: String,
        val event: EventDbo,
        ) : EtsEvent()
}
