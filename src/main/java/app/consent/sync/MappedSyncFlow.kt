/*
 * Presents an Int flow as a Unit flow. Each collection subscribes upstream with a collector that
 * emits one Unit per upstream value, so downstream learns that something arrived but not which
 * value.
 */
package app.consent.sync

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappedSyncFlow(private val upstream: Flow<Int>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        val mapped = MappedSyncCollector<Int>(collector)
        upstream.collect(mapped)
    }

    // Turns every upstream value into Unit
    private class MappedSyncCollector<T>(
        private val collector: FlowCollector<Unit>
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            collector.emit(Unit)
        }
    }
}
