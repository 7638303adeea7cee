package lib.games.sudoku.util

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lorrafen.sudoku.R

object TextViewUtils {
    /**
     * Shows [text] with its parts between `*` marks in bold, coloured with [colors] (colour
     * resources) in turn; the marks are dropped.
     */
    @JvmStatic
    fun setHighlightedText(view: TextView, text: String, colors: IntArray) {
        val result = SpannableStringBuilder()
        text.split('*').forEachIndexed { index, part ->
            val start = result.length
            result.append(part)
            if (index % 2 == 1 && colors.isNotEmpty()) {
                val color = ContextCompat.getColor(view.context, colors[(index / 2) % colors.size])
                result.setSpan(ForegroundColorSpan(color), start, result.length, 0)
                result.setSpan(StyleSpan(Typeface.BOLD), start, result.length, 0)
            }
        }
        view.text = result
    }

    /** A logo's text with its marked parts in the tutorial's bold colour. */
    @JvmStatic
    fun setup(view: TextView) = setHighlightedText(view, view.text.toString(), intArrayOf(R.color.tutorial_message_fg_bold))
}
