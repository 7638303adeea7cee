/*
 * Builds one event's JSON object and inserts the payload text unchanged.
 */
package app.viewmodel

import app.events.EventDbo

internal class EventSerializer {
    fun serializeEvent(event: EventDbo): String {
        return """{"tname":"${event.name}","ttime":${event.timestamp},"payload":${event.payloadText}}"""
    }
}
