/*
 * Clickable span that hands its URL to a callback when tapped and draws in the link colour without
 * an underline.
 */
package consent.ui.span

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.core.graphics.ColorUtils

/**
 * Make link in text clickable.
 * Can be highlighted for better UX.
 */
@VisibleForTesting(
    otherwise = VisibleForTesting.PACKAGE_PRIVATE
)
internal class LinkSpan(
    private val url: String,
    private val clickListener: (String) -> Unit
) : ClickableSpan() {

    /**
     * Set by LinkSpanMovementMethod on each touch and read when the span is next drawn.
     */
    var highlighted: Boolean = false

    override fun onClick(widget: View) {
        clickListener(url)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
        if (highlighted) {
            ds.color = ds.linkColor
        } else {
            // When not highlighted, the link colour is drawn with its alpha forced to fully
            // opaque.
            ds.color = ColorUtils.setAlphaComponent(ds.linkColor, 255)
        }
    }
}
