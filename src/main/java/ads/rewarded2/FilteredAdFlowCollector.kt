/*
 * Forwards only true to the wrapped collector and drops false, so downstream only ever sees true.
 */
package ads.rewarded2

import kotlinx.coroutines.flow.FlowCollector

class FilteredAdFlowCollector<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) {
            collector.emit(value as T)
        }
    }

}
