/*
 * Wraps a flow of CustomEvent so that a collector receives, in source order, only the events the
 * adapter's validate accepts. Rejected events are dropped silently.
 */
package analytics

import app.event.CustomEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the events accepted by the given adapter.
 */
internal class EventFlow(
    private val source: Flow<CustomEvent>,
    private val filter: EventAdapter
) : Flow<CustomEvent> {

    override suspend fun collect(collector: FlowCollector<CustomEvent>) {
        return source.collect { event ->
            if (filter.validate(event)) {
                collector.emit(event)
            }
        }
    }
}
