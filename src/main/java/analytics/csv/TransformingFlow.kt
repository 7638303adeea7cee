package analytics.csv

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TransformingFlow<T>(private val source: Flow<T>, private val kind: Int) :
    Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        // Kind 0 passes only the value 101 through; every other kind forwards every value.
        when (kind) {
            0 -> {
                source.collect(FilterCollector(collector))
            }

            else -> {
                source.collect(collector)
            }
        }
    }
}
