/*
 * Filters a boolean flow so that only true values reach the collector. False values are skipped
 * without ending the collection, which completes when the upstream completes.
 */
package app.interstitial

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class ReadyFlagFlow(
    private val upstream: Flow<Boolean>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            ReadyFlagCollector(collector)
        )
    }

    class ReadyFlagCollector(
        private val downstream: FlowCollector<Boolean>
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            if (value) {
                downstream.emit(value)
            }
        }
    }
}
