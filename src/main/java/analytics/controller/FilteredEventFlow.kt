/*
 * Passes events from a source flow only when the controller's event config has an entry under the
 * event's name, or the event is an EventInfo. Any other event is logged at SEVERE level and
 * dropped.
 */
package analytics.controller

import app.analytics.AnalyticsModule
import app.event.EventInfo
import com.lorrafen.analytics.event.Event
import java.util.logging.Level
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Drops events that have no service info.
 */
class FilteredEventFlow(
    private val source: kotlinx.coroutines.flow.Flow<Event>,
    private val controller: AnalyticsController
) : Flow<Event> {

    override suspend fun collect(collector: FlowCollector<Event>) {
        source.collect(FilteredEventCollector(collector, controller))
    }

    private class FilteredEventCollector(
        private val downstream: FlowCollector<Event>,
        private val controller: AnalyticsController
    ) : FlowCollector<Event> {

        override suspend fun emit(value: Event) {
            val hasServiceInfo = controller.eventConfig.config.events.containsKey(value.name)
            // An EventInfo is forwarded even when its name is missing from the config.
            if (hasServiceInfo || value is EventInfo) {
                downstream.emit(value)
            } else {
                AnalyticsModule.instance.log(Level.SEVERE) { "Unable to send event without service info: $value" }
            }
        }
    }
}
