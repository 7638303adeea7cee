package ads.stability

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [Flow] implementation that filters and emits integer values from an upstream [Flow]
 * based on the tracker's initialization state.
 *
 * @property upstream The source [Flow] producing integer values.
 * @property tracker The [StabilityTrackerImpl] used to determine initialization status.
 */
class FilteredIntFlow(
    val upstream: Flow<Int>,
    val tracker: StabilityTrackerImpl
) : Flow<Int> {

    /**
     * Collects values from the upstream, emitting only when tracker is uninitialized.
     */
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Each collection wraps the given collector, so the initialized check runs again for every
        // value.
        upstream.collect(FilteringCollector(collector, tracker))
    }

    /**
     * Collector that applies the filtering logic during emission.
     *
     * @property downstream The downstream [FlowCollector] to receive filtered values.
     * @property tracker The [StabilityTrackerImpl] used to check initialization.
     */
    class FilteringCollector(
        val downstream: FlowCollector<Int>,
        val tracker: StabilityTrackerImpl
    ) : FlowCollector<Int> {

        /**
         * Emits values downstream only if tracker is not yet initialized.
         */
        override suspend fun emit(value: Int) {
            // Read on each emit, so once the tracker becomes initialized, every later value is
            // dropped even when collection started earlier.
            if (!tracker.isInit) {
                downstream.emit(value)
            }
        }
    }
}
