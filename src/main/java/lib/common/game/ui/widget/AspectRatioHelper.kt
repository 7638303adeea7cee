package lib.common.game.ui.widget

import android.view.View

/**
 * Measures a view to keep [ratio] (width / height): the largest size of that ratio the measure specs
 * allow; an unbounded side follows the other.
 */
class AspectRatioHelper(private val ratio: Double) {

    var width: Int = 0
        private set

    var height: Int = 0
        private set

    fun measure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        val maxHeight = View.MeasureSpec.getSize(heightMeasureSpec)
        val widthFree = View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.UNSPECIFIED
        val heightFree = View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED
        when {
            heightFree && widthFree -> { width = 0; height = 0 }
            heightFree -> { width = maxWidth; height = (maxWidth / ratio).toInt() }
            widthFree -> { height = maxHeight; width = (maxHeight * ratio).toInt() }
            maxWidth / ratio <= maxHeight -> { width = maxWidth; height = (maxWidth / ratio).toInt() }
            else -> { height = maxHeight; width = (maxHeight * ratio).toInt() }
        }
    }
}
