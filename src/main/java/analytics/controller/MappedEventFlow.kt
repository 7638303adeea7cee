/*
 * Turns a flow of results into a flow of events, emitting the event for each success and null for
 * each failure. Downstream collectors get one item per result and must handle null.
 */
package analytics.controller

import com.lorrafen.analytics.event.Event
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Unwraps results; failures are passed on as null.
 */
class MappedEventFlow(
    private val source: Flow<Result<Event>>
) : Flow<Event?> {

    override suspend fun collect(collector: FlowCollector<Event?>) {
        source.collect(MappedEventCollector(collector))
    }

    private class MappedEventCollector(
        private val downstream: FlowCollector<Event?>
    ) : FlowCollector<Result<Event>> {

        override suspend fun emit(value: Result<Event>) {
            downstream.emit(value.getOrNull())
        }
    }
}
