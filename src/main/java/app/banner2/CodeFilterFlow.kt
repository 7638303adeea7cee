/*
 * Forwards only the code 104 from an Int flow. Collector casts each value and discards every other
 * code.
 */
package app.banner2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CodeFilterFlow(
    private val upstream: Flow<Int>
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(Collector(collector))
    }

    private class Collector<T>(
        private val downstream: FlowCollector<Int>
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            value as Int
            // For example, upstream 102, 104, 200 reaches the collector as just 104.
            if (value == 104) {
                downstream.emit(value)
            }
        }
    }
}
