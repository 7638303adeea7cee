/*
 * Forwards only values equal to 101 from the source Int flow and discards the rest; RetryTimeout
 * uses it to reset its delay index on that tracker state.
 */
package ads.control

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IntFilterFlow(
    private val source: Flow<Int>
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(IntFilterCollector(collector))
    }

    class IntFilterCollector(
        private val downstream: FlowCollector<Int>
    ) : FlowCollector<Int> {

        override suspend fun emit(value: Int) {
            if (value == 101) {
                downstream.emit(value)
            }
        }
    }
}
