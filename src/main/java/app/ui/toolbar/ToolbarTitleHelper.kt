package app.ui.toolbar

import androidx.core.widget.TextViewCompat
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.internal.ToolbarUtils

object ToolbarTitleHelper {

    fun configureTitle(toolbar: MaterialToolbar) {
        // Title views are not ready before layout, so configuration is deferred to a layout-change
        // listener.
        if (!toolbar.isLaidOut || toolbar.isLayoutRequested) {
            // Retry once the toolbar has been laid out.
            toolbar.addOnLayoutChangeListener(ToolbarLayoutChangeListener(toolbar))
        } else {
            ToolbarUtils.getTitleTextView(toolbar)?.apply {
                // Horizontal scrolling must be off for auto-size to shrink the text instead of
                // letting it run past the edge.
                setHorizontallyScrolling(false)
                // Let a long title shrink to fit within the toolbar.
                TextViewCompat.setAutoSizeTextTypeWithDefaults(
                    this,
                    TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM
                )
            }
        }
    }
}
