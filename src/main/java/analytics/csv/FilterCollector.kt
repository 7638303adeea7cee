/*
 * Forwards to downstream only values whose Int value is 101, casting each value to Number first.
 */
package analytics.csv

import kotlinx.coroutines.flow.FlowCollector

class FilterCollector<T>(private val downstream: FlowCollector<T>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // only state 101 triggers the config update
        if ((value as Number).toInt() == 101) {
            downstream.emit(value)
        }
    }
}
