package app.ads.utils

import android.view.View
import android.widget.FrameLayout

/**
 * Sets a click listener calling [clickAction] once the view is attached.
 */
internal class ClickOnAttachListener(
    private val container: FrameLayout,
    private val clickAction: () -> Unit
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        // Removing itself first makes the listener fire only on the first attach.
        container.removeOnAttachStateChangeListener(this)
        // The click handler is set on the attached view, not on container.
        v.setOnClickListener(ClickActionListener(clickAction))
    }

    override fun onViewDetachedFromWindow(v: View) {
        /* no-op */
    }
}
