package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

import android.view.View

import kotlinx.coroutines.flow.Flow

/**
 * Reports whether a view is visible on screen.
 */
interface ViewVisibilityTracker {
    /**
     * Returns a flow that emits true if the view is currently visible on the screen, false otherwise.
     */
    fun isVisibleFlow(view: View): Flow<Boolean>
}
