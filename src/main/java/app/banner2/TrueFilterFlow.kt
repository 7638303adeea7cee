/*
 * Forwards only the true values of a boolean StateFlow to the collector; StateFlow collection
 * never completes, so collect suspends until its coroutine is cancelled.
 */
package app.banner2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/**
 * Passes through only the `true` values of [upstream].
 */
class TrueFilterFlow(private val upstream: StateFlow<Boolean>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect { value ->
            if (value) {
                collector.emit(value)
            }
        }
    }
}
