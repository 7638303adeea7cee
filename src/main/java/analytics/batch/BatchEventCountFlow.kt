package analytics.batch

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes on only those event counts that reach the configured batch threshold.
class BatchEventCountFlow internal constructor(
    private val source: Flow<Long>,
    private val controller: BatchSendEventController
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) =
        source.collect {
            // Config is read per count, so a changed threshold applies to the next value without
            // restarting collection.
            val config = controller.config.flow.latest()
            // Counts below the threshold are dropped; a count equal to it passes, e.g. 50 with
            // threshold 50.
            if (it >= config.batchThresholdCount) {
                collector.emit(it)
            }
        }
}
