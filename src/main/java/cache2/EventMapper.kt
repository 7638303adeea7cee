package cache2

import analytics.csv.EventInfoConfig
import analytics.ml.EventCountRepositoryImpl
import app.event.CustomEvent
import app.event.EventInfo
import com.lorrafen.analytics.event.Event
import config.ConfigSource

/**
 * Gives each event of the hub its service info (the event table's row, else the info the event
 * carries) and counts the events the table marks ml in [repository] (events_count).
 */
internal class EventMapper(
    config: ConfigSource?,
    private val eventInfoConfig: EventInfoConfig,
    internal val repository: EventCountRepositoryImpl?,
) {
    suspend fun map(event: Event): CustomEvent {
        // Config info wins over info the event carries itself, so a configured name overrides
        // an EventInfo implementation.
        val info = eventInfoConfig.config.events[event.name]
        val customEvent = if (info != null) {
            CustomEvent(event = event, eventInfo = info)
        } else {
            // Relies on the upstream filter: with no config entry the event must be an
            // EventInfo, otherwise this cast throws.
            if (event is CustomEvent) event else CustomEvent(event, event as EventInfo)
        }
        if (customEvent.eventInfo.isMl()) repository?.incEventCounter(event)
        return customEvent
    }
}
