package melrano

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/** Which corners of a card row are rounded: a lone card all, the first of a run the top, the last the bottom. */
enum class RoundMode { NONE, ALL, TOP, BOTTOM }

/** Clips a card row to a rectangle whose [roundMode] corners are rounded by [cornerRadius]. */
class RoundOutlineProvider(var roundMode: RoundMode, private val cornerRadius: Float) : ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline) {
        val extra = cornerRadius.toInt()
        when (roundMode) {
            RoundMode.NONE -> outline.setRect(0, 0, view.width, view.height)
            RoundMode.ALL -> outline.setRoundRect(0, 0, view.width, view.height, cornerRadius)
            // The hidden corners lie outside the view, so only the rounded ones show.
            RoundMode.TOP -> outline.setRoundRect(0, 0, view.width, view.height + extra, cornerRadius)
            RoundMode.BOTTOM -> outline.setRoundRect(0, -extra, view.width, view.height, cornerRadius)
        }
    }
}
