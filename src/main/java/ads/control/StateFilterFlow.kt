/*
 * Passes on unchanged only the pairs whose first value is 102 and drops every other pair silently.
 * Wrapping is lazy: the source is not collected until this flow itself is collected.
 */
package ads.control

import android.app.Activity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StateFilterFlow(
    private val source: Flow<Pair<Int, Activity>>
) : Flow<Pair<Int, Activity>> {

    override suspend fun collect(collector: FlowCollector<Pair<Int, Activity>>) {
        source.collect(StateFilterCollector(collector))
    }

    class StateFilterCollector(
        private val downstream: FlowCollector<Pair<Int, Activity>>
    ) : FlowCollector<Pair<Int, Activity>> {

        override suspend fun emit(value: Pair<Int, Activity>) {
            if (value.first == 102) {
                downstream.emit(value)
            }
        }
    }
}
