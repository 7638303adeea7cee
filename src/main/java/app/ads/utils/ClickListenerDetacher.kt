package app.ads.utils

import android.view.View
import android.widget.FrameLayout

/**
 * Removes any click listener for the view once it is removed from window.
 */
internal class ClickListenerDetacher(
    private val container: FrameLayout
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) { /* no-op */
    }

    override fun onViewDetachedFromWindow(v: View) {
        // One-shot: unregisters on the first detach.
        container.removeOnAttachStateChangeListener(this)
        // Clearing the listener drops the reference to the click action held by the view.
        v.setOnClickListener(null)
    }
}
