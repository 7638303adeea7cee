/*
 * Derives a view's visibility as a Boolean flow, driven by collectLatestIsAttachedWindow and then
 * passed through conflateDistinctMain.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

import android.view.View

import v30.f_2
import v30.h_2

import z20.g_2

internal class ViewVisibilityTrackerImpl : ViewVisibilityTracker {
    /**
     * Each call builds a new flow, and nothing is cached per view.
     */
    override fun isVisibleFlow(view: View): h_2<Boolean> =
        // -2 selects the default buffered channel capacity
        f_2<Boolean>(
            { collectLatestIsAttachedWindow(view) },
            g_2.a,
            -2,
            u30.a_2.SUSPEND
        ).conflateDistinctMain()
}
