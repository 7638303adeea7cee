/*
 * Builds a Unit trigger flow from a live event count: it counts events newer than the configured
 * lifetime, keeps counts reaching the batch threshold, and signals once per change in qualifying
 * count.
 */
package fairfax.uploader

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull

import config4.FairFaxConfig

internal class    BatchSizeTriggerFlatMapFunction(
    private val owner: FairFaxUploader
) : suspend (FlowCollector<Unit>, FairFaxConfig) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Unit>, settings: FairFaxConfig) {
        val eventRepository = owner.eventRepository
        // The cutoff is computed once per invocation, so the window does not slide during
        // collection; 7 days gives 7 × 86,400 × 1,000 = 604,800,000 ms before now.
        val since = System.currentTimeMillis() - settings.eventLifetimeDays * 86400 * 1000L
        val batches = eventRepository.dao.countSince(since)
        val upstream = BatchSizeThresholdFlow(batches, settings)
        // Nulls are dropped before deduplication, so with threshold 10 the counts 12, 5, 12 yield
        // one signal: the 5 becomes null and vanishes, leaving two adjacent 12s.
        upstream.filterNotNull().distinctUntilChanged().collect(BatchSizeUnitEmitter(collector))
    }
}
