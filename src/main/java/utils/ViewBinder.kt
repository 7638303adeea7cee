package utils

import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.TextView

/** Binds texts to views. */
object ViewBinder {
    /**
     * Shows the text with each part between a pair of '*' in the next of the colours; the marks
     * themselves are not shown.
     */
    @JvmStatic
    fun bindTextWithColors(view: TextView, text: String, colors: IntArray) {
        val result = SpannableStringBuilder()
        text.split('*').forEachIndexed { index, part ->
            val start = result.length
            result.append(part)
            val color = colors.getOrNull(index / 2)
            if (index % 2 == 1 && color != null) {
                result.setSpan(ForegroundColorSpan(color), start, result.length, 0)
            }
        }
        view.text = result
    }
}
