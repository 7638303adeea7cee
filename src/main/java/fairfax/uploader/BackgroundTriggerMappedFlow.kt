/*
 * Turns each value from a BackgroundTriggerFlow into a Unit signal, so downstream only learns that
 * a trigger happened, not its value, which upstream has already limited to 100.
 */
package fairfax.uploader

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class   BackgroundTriggerMappedFlow(
    private val source: BackgroundTriggerFlow
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(BackgroundTriggerMappedCollector(collector))
    }

    private class BackgroundTriggerMappedCollector(
        private val downstream: FlowCollector<Unit>
    ) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            downstream.emit(Unit)
        }
    }
}
