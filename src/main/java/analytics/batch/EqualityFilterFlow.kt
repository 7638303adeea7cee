/*
 * Wraps an Int flow so that collecting it passes on only the value 102 and drops every other
 * value, filtering each emission lazily inside collect.
 */
package analytics.batch

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EqualityFilterFlow(private val upstream: Flow<Int>) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(EqualityFilterCollector(collector))
    }

    class EqualityFilterCollector(private val delegate: FlowCollector<Int>) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            // The test is exact equality, so 101 or 103 are dropped.
            if (value == 102) {
                delegate.emit(value)
            }
        }
    }
}
