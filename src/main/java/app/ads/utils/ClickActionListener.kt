package app.ads.utils

import android.view.View

/**
 * Click listener which calls [clickAction] on click.
 */
internal class ClickActionListener(
    private val clickAction: () -> Unit
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Runs on every click with no debounce.
        clickAction.invoke()
    }
}
