/*
 * Wraps an Int flow so that collecting it passes on only the values 101 and 103, filtering each
 * emission lazily inside collect.
 */
package analytics.batch

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SetFilterFlow(private val upstream: Flow<Int>) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(SetFilterCollector(collector))
    }

    class SetFilterCollector(private val delegate: FlowCollector<Int>) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            // Membership is exact, so 102 or any other value is dropped.
            if (value in setOf(101, 103)) {
                delegate.emit(value)
            }
        }
    }
}
