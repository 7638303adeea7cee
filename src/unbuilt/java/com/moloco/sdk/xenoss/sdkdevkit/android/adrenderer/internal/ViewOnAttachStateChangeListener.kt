/*
 * Singleton attach listener that calls trySetViewTreeLifecycleOwnerAndSavedStateRegistryController
 * on each view when it attaches to a window.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

import android.view.View

internal object ViewOnAttachStateChangeListener : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        v.trySetViewTreeLifecycleOwnerAndSavedStateRegistryController()
    }

    /**
     * Nothing set on attach is undone when the view detaches.
     */
    override fun onViewDetachedFromWindow(v: View) {
        // no-op
    }
}
