package utils

import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** Binds texts to views; view set-up shared by the game's sheets and screens. */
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

    /** A bottom sheet opens fully expanded, so none of its rows starts hidden. */
    @JvmStatic
    fun setupSheetView(view: View) {
        (view.parent as? View)?.let { BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED }
    }

    /** Outside the default screen mode the content draws under the bars: keep it clear of them. */
    @JvmStatic
    fun adjustForScreenMode(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(bars.left, v.paddingTop, bars.right, bars.bottom)
            insets
        }
    }

    /** A score with its thousands grouped, as the statistics show it. */
    @JvmStatic
    fun formatScore(score: Long): String = String.format(java.util.Locale.getDefault(), "%,d", score)

    /** The main screen's logo: the game's name in bold. */
    @JvmStatic
    fun styleLogo(view: TextView) {
        view.setText(com.lorrafen.sudoku.R.string.app_name)
        view.setTypeface(view.typeface, android.graphics.Typeface.BOLD)
    }

    /** A full-screen dialog's content keeps clear of the system bars. */
    @JvmStatic
    fun setCustomInsetsListener(view: View) {
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bars = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.systemBars())
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            insets
        }
    }
}
