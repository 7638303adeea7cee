/*
 * Replaces counts below the configured batch threshold with null and passes the others through
 * unchanged, emitting exactly one item per source item so downstream can filter the nulls itself.
 */
package fairfax.uploader

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import config4.FairFaxConfig

internal class     BatchSizeThresholdFlow(
    private val source: Flow<Int>,
    private val settings: FairFaxConfig
) : Flow<Int?> {
    override suspend fun collect(collector: FlowCollector<Int?>) {
        source.collect(BatchSizeThresholdCollector(collector, settings))
    }

    private class BatchSizeThresholdCollector(
        private val downstream: FlowCollector<Int?>,
        private val settings: FairFaxConfig
    ) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            // The threshold is read on every emission; with batchThreshold 50, a count of 49
            // becomes null while 50 passes as 50.
            val result: Int? = if (value < settings.batchThreshold) {
                null
            } else {
                value
            }
            downstream.emit(result)
        }
    }
}
