/*
 * Maps each configuration emission to its isEnabled flag, forwarding one Boolean per config
 * without deduplicating, so an unchanged flag repeats whenever a new config arrives.
 */
package fairfax.uploader

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import config4.FairFaxConfig

internal class  ReadinessFlow(
    private val source: Flow<FairFaxConfig>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(ReadinessCollector(collector))
    }

    private class ReadinessCollector(
        private val downstream: FlowCollector<Boolean>
    ) : FlowCollector<FairFaxConfig> {
        override suspend fun emit(value: FairFaxConfig) {
            downstream.emit(value.isEnabled)
        }
    }
}
