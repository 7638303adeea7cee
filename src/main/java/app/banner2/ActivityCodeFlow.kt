/*
 * Maps each (code, Activity) pair from an ActivityFilterFlow down to its Int code. collect wraps
 * the downstream collector in Collector, which casts each value to a pair and emits only its first
 * element.
 */
package app.banner2

import android.app.Activity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ActivityCodeFlow(
    private val activityFlow: ActivityFilterFlow
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        activityFlow.collect(Collector(collector))
    }

    private class Collector<T>(
        private val downstream: FlowCollector<Int>
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            value as Pair<Int, Activity>
            downstream.emit(value.first)
        }
    }
}
