/*
 * Flow that forwards only upstream strings for which hasText returns true and drops the rest
 * without emitting anything in their place.
 */
package config.settings

import app.viewbinding.hasText
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NonBlankStringFlow(private val upstream: Flow<String>) : Flow<String>{
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(NonBlankCollector(collector))
    }
    class NonBlankCollector(private val downstream: FlowCollector<String>) : FlowCollector<String>{
        override suspend fun emit(value: String) {
            // Because values are dropped here, the collector may receive fewer values than
            // upstream produced, or none at all.
            if (hasText(value)) {
                downstream.emit(value)
            }
        }
    }

}
