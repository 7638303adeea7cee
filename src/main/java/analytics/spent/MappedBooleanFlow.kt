/*
 * Turns a flow of Int values into a flow of Boolean values, one output for each input, by wrapping
 * the downstream collector. Only 101 and 103 map to true, and every other value maps to false.
 */
package analytics.spent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedBooleanFlow(private val source: Flow<Int>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(
            MappedFlowCollector(collector)
        )
    }
    private class MappedFlowCollector(
        private val downstream: FlowCollector<Boolean>
    ) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            // Преобразуем значения состояния сессии в Boolean
            val active = value == 101 || value == 103
            downstream.emit(active)
        }
    }
}
