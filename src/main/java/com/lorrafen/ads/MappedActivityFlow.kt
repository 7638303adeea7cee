package com.lorrafen.ads

import android.app.Activity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on the activity held as the second element of each upstream pair.
 */
class MappedActivityFlow(
    private val upstream: Flow<Pair<*, Activity>>
) : Flow<Activity> {

    override suspend fun collect(collector: FlowCollector<Activity>) {
        // Each collect subscribes upstream again; the first pair element is discarded.
        upstream.collect(MappedActivityCollector(collector))
    }

    class MappedActivityCollector(private val downstream: FlowCollector<Activity>) : FlowCollector<Pair<*, Activity>> {

        override suspend fun emit(value: Pair<*, Activity>) {
            // Activities arrive in upstream order, one per pair, with no filtering.
            downstream.emit(value.second)
        }
    }
}
