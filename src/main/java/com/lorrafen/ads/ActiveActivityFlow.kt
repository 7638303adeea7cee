/*
 * Wraps an activity flow so that collecting it collects upstream through a filter that drops
 * finishing activities.
 */
package com.lorrafen.ads

import android.app.Activity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the activities that are not finishing.
 */
class ActiveActivityFlow(
    private val upstream: Flow<Activity>
) : Flow<Activity> {

    override suspend fun collect(collector: FlowCollector<Activity>) {
        upstream.collect(ActiveActivityFilter(collector))
    }

    class ActiveActivityFilter(private val downstream: FlowCollector<Activity>) : FlowCollector<Activity> {

        override suspend fun emit(value: Activity) {
            // Finishing activities are dropped without buffering, so downstream may receive
            // nothing.
            if (!value.isFinishing) {
                downstream.emit(value)
            }
        }
    }
}
