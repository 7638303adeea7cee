/*
 * Passes on only those upstream (code, Activity) pairs whose Activity equals the one given at
 * construction. collect wraps the downstream collector in Collector, which does the comparison for
 * each value.
 */
package app.banner2

import android.app.Activity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ActivityFilterFlow(
    private val upstream: Flow<Pair<Int, Activity>>,
    private val activity: Activity
) : Flow<Pair<Int, Activity>> {
    override suspend fun collect(collector: FlowCollector<Pair<Int, Activity>>) {
        upstream.collect(
            Collector(collector, activity = activity)
        )
    }

    private class Collector<T>(
        val downstream: FlowCollector<Pair<Int, Activity>>,
        val activity: Activity
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            value as Pair<Int, Activity>
            // Pairs for any other activity are dropped without emitting anything, and collection
            // of the upstream goes on.
            if (value.second == activity) {
                downstream.emit(value)
            }
        }
    }
}
