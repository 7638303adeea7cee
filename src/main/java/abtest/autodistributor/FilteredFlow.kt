package abtest.autodistributor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Subscribes to source flow and filtering values
 */
class FilteredFlow(
    private val upstream: Flow<Int>
) : Flow<Int> {
    /**
     * Values other than 101 are dropped; 101 is the only value passed on as a session start.
     */
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect { value ->
            when (value) {
                // Only the session start value is passed on
                101 -> collector.emit(value)
            }
        }
    }
}
