/*
 * Turns each event passed by a FilteredEventFlow into a CustomEvent through the controller's
 * eventMapper and emits the result downstream. Nothing runs until collect, which wraps the
 * downstream collector around the source.
 */
package analytics.controller

import app.event.CustomEvent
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
            // Mapped on every event; if map throws, the exception propagates out of emit into the
            // source's collection.
            downstream.emit(controller.eventMapper.map(value))
        }
    }
}
