package analytics.controller

import app.event.CustomEvent
import app.event.EventInfo
import com.lorrafen.analytics.event.Event
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps each event together with its service info.
 */
internal class ServiceEventFlow(
    private val source: FilteredEventFlow,
    private val controller: AnalyticsController
) : Flow<CustomEvent> {

    override suspend fun collect(collector: FlowCollector<CustomEvent>) {
        source.collect(ServiceEventCollector(collector, controller))
    }

    private class ServiceEventCollector(
        private val downstream: FlowCollector<CustomEvent>,
        private val controller: AnalyticsController
    ) : FlowCollector<Event> {

        override suspend fun emit(value: Event) {
            val config = controller.eventConfig.config
            // Config info wins over info the event carries itself, so a configured name overrides
            // an EventInfo implementation.
            val ci = config.events[value.name]
            val customEvent = if (ci != null) {
                CustomEvent(event = value, eventInfo = ci)
            } else {
                // Relies on the upstream filter: with no config entry the event must be an
                // EventInfo, otherwise this cast throws.
                if (value is CustomEvent) value else CustomEvent(value, value as EventInfo)
            }
            // The events the table marks ml are counted (events_count) for the machine learning system.
            if (customEvent.eventInfo.isMl()) controller.eventCounts?.incEventCounter(value)
            downstream.emit(customEvent)
        }
    }
}
