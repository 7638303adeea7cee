/*
 * Filters an Int flow so that only values equal to 100 reach the collector; every other value is
 * dropped, and nothing is buffered or deduplicated, so repeated 100s all pass.
 */
package fairfax.uploader

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class  BackgroundTriggerFlow(
    private val source: Flow<Int>
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(BackgroundTriggerCollector(collector))
    }

    private class BackgroundTriggerCollector(
        private val downstream: FlowCollector<Int>
    ) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            if (value == 100) {
                downstream.emit(value)
            }
        }
    }
}
