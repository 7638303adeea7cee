/*
 * Extends LinkMovementMethod so that after each touch, only the LinkSpans under the current text
 * selection are marked highlighted.
 */
package consent.ui.span

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView

/**
 * The class is used to control highlighting work for link text.
 */
class LinkSpanMovementMethod : LinkMovementMethod() {

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        // The parent handles the touch first, so the selection read below reflects this touch.
        val touchResult = super.onTouchEvent(widget, buffer, event)
        val length = buffer.length
        // Clears every span first, so only spans overlapping the selection end up highlighted.
        buffer.getSpans(0, length, LinkSpan::class.java).forEach {
            it.highlighted = false
        }

        val start = Selection.getSelectionStart(buffer)
        val end = Selection.getSelectionEnd(buffer)
        buffer.getSpans(start, end, LinkSpan::class.java).forEach {
            it.highlighted = true
        }

        return touchResult
    }

    companion object {
        /**
         * One shared instance, created on first use.
         */
        val instance: LinkSpanMovementMethod by lazy { LinkSpanMovementMethod() }
    }
}
