/*
 * Converts the server DTO into analytics events, and a null event list yields an empty list. An
 * entry whose build throws is dropped instead of failing the batch, while missing params simply
 * become an empty map.
 */
package analytics.serverevents

import app.event.CustomEvent
import com.lorrafen.analytics.event.Event
import fairfax.dto.ServerEventsDto

internal class ServerEventsMapper {

    // Entries without a name or service are skipped
    fun map(dto: ServerEventsDto): List<Event> {
        val events = dto.events ?: return emptyList()
        return events.mapNotNull { item ->
            runCatching {
                val builder = CustomEvent.CustomEventBuilder(requireNotNull(item.eventNameOrToken))
                builder.setParams(item.params ?: emptyMap())
                builder.setServices(requireNotNull(item.network))
                builder.build()
            }.getOrNull()
        }
    }
}
