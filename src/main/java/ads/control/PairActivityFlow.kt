/*
 * Strips the Int from each incoming pair and emits only the Activity, one output per input without
 * filtering, so later stages lose the tag that StateFilterFlow checks.
 */
package ads.control

import android.app.Activity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PairActivityFlow(
    private val source: Flow<Pair<Int, Activity>>
) : Flow<Activity> {

    override suspend fun collect(collector: FlowCollector<Activity>) {
        source.collect(PairActivityCollector(collector))
    }

    class PairActivityCollector(
        private val downstream: FlowCollector<Activity>
    ) : FlowCollector<Pair<Int, Activity>> {

        override suspend fun emit(value: Pair<Int, Activity>) {
            downstream.emit(value.second)
        }
    }
}
