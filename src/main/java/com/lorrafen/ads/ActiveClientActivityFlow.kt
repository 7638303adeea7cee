package com.lorrafen.ads

import android.app.Activity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the app's own activities that are not finishing, skipping ad activities.
 */
class ActiveClientActivityFlow(
    private val upstream: Flow<Activity>
) : Flow<Activity> {

    override suspend fun collect(collector: FlowCollector<Activity>) {
        upstream.collect(ActiveClientActivityFilter(collector))
    }

    class ActiveClientActivityFilter(private val downstream: FlowCollector<Activity>) : FlowCollector<Activity> {

        override suspend fun emit(value: Activity) {
            // Ad activities are skipped before the finishing check, so neither kind reaches the
            // downstream collector.
            if (!value.isAdActivity() && !value.isFinishing) {
                downstream.emit(value)
            }
        }
    }
}
