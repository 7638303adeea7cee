package app.ui.toolbar

import android.view.View
import com.google.android.material.appbar.MaterialToolbar

/** Configures the toolbar's title once the toolbar has been laid out, then stops listening. */
class ToolbarLayoutChangeListener(private val toolbar: MaterialToolbar) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View?, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        toolbar.removeOnLayoutChangeListener(this)
        ToolbarTitleHelper.configureTitle(toolbar)
    }
}
