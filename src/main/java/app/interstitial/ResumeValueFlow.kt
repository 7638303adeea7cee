/*
 * Wraps an integer flow with a collector that discards every other value. A collector therefore
 * receives 101 once for each time the upstream emits it and never receives any other number.
 */
package app.interstitial

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the value 101.
 */
class ResumeValueFlow(
    private val upstream: Flow<Int>
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(
            ResumeValueCollector(collector)
        )
    }

    class ResumeValueCollector(
        private val downstream: FlowCollector<Int>
    ) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            if (value == 101) {
                downstream.emit(value)
            }
        }
    }
}
