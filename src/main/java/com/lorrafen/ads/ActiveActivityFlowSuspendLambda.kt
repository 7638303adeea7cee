package com.lorrafen.ads

import app.activity2.ActivityTracker
import android.app.Activity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the tracker's current activity, if there is one.
 */
suspend fun FlowCollector<Activity>.emitCurrentActivity(activityProvider: ActivityTracker) {
    // Nothing is emitted when there is no current activity, so collectors may see zero values.
    activityProvider.getCurrentActivity()?.let { activity ->
        emit(activity)
    }
}
