package app.interstitial

import kotlinx.coroutines.flow.FlowCollector

/** Forwards a value downstream only when it is 4. */
internal class TriggerFilterCollector(private val downstream: FlowCollector<Int>) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Every value other than 4 is dropped silently and never reaches downstream.
        if (value == 4) {
            downstream.emit(value)
        }
    }
}
