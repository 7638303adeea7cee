package app.interstitial

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the value 100, which triggers a pause of the load cycle.
 */
class PauseTriggerFilter(private val upstream: FlowCollector<Int>) : FlowCollector<Int> {

    /**
     * Every value other than 100 is dropped without a call downstream.
     */
    override suspend fun emit(value: Int) {
        if (value == 100) {
            upstream.emit(value)
        }
    }
}
