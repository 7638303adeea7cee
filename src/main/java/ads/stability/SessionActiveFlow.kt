package ads.stability

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits true for every upstream code 101 and false for any other code.
 */
class SessionActiveFlow(
    val upstream: Flow<Int>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(SessionActiveCollector(collector))
    }

    class SessionActiveCollector(
        val downstream: FlowCollector<Boolean>,
    ) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            // Only code 101 counts as active; 100 and every other code give false.
            val isSessionActive = value == 101
            downstream.emit(isSessionActive)
        }

    }
}
