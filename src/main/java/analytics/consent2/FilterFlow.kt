/*
 * Passes on from upstream only the values equal to 101 and drops everything else. It wraps the
 * downstream collector, so order is kept and nothing is buffered.
 */
package analytics.consent2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FilterFlow(private val upstream: Flow<Int>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(FilterFlowCollector(collector))
    }

    private class FilterFlowCollector(private val downstream: FlowCollector<Int>) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            if (value == 101) {
                downstream.emit(value)
            }
        }
    }
}
