/*
 * Forwards upstream values only when they equal 101, passing them on unchanged.
 */
package cache.tracking

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Lets through only the value 101 emitted by the upstream flow.
 */
internal class FilteredConfigFlow(
    private val upstream: Flow<Int>
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(FilterCollector(collector))
    }

    private class FilterCollector(private val downstream: FlowCollector<Int>) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            // Every other value is dropped, and each repeated 101 passes, so downstream runs once
            // per occurrence.
            if (value == 101) {
                downstream.emit(value)
            }
        }
    }
}
