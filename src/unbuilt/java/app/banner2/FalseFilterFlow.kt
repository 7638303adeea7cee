package app.banner2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import rz.z_2

/**
 * Passes through only the `false` values of [upstream].
 */
class FalseFilterFlow(private val upstream: z_2<Boolean>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Collection finishes when upstream finishes; true values are dropped, not buffered.
        upstream.collect { value ->
            if (!value) {
                collector.emit(value)
            }
        }
    }
}
