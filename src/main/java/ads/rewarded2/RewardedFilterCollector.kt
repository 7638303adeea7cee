/*
 * Passes only the value 5 to the wrapped collector and drops every other Int.
 */
package ads.rewarded2

import kotlinx.coroutines.flow.FlowCollector

class RewardedFilterCollector<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        if (value == 5) {
            collector.emit(value as T)
        }
    }

}
