/*
 * Forwards only the false values of a boolean state flow. A collector gets false at once if the
 * flag is clear, then once after each true-to-false change. The collection never completes by
 * itself.
 */
package app.interstitial

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class StopFlagFlow(
    private val upstream: StateFlow<Boolean>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            StopFlagCollector(collector)
        )
    }

    class StopFlagCollector(
        private val downstream: FlowCollector<Boolean>
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            if (!value) {
                downstream.emit(value)
            }
        }
    }
}
