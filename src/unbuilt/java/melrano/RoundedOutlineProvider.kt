/*
 * Outlines the view as a rounded rectangle, pushing one edge past the view by the corner radius so
 * that those corners fall outside it. For example, with radius 16, TOP gives the rect (0, 0,
 * width, height + 16), so only the top corners show rounded.
 */
package melrano

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

class RoundedOutlineProvider(
  var roundingMode: RoundingMode,
  val cornerRadius: Float,
) : ViewOutlineProvider() {

  override fun getOutline(view: View, outline: Outline) {
    outline.setRoundRect(
      0,
      0 - when (roundingMode) {
        RoundingMode.TOP -> 0
        RoundingMode.BOTTOM -> cornerRadius.toInt()
        RoundingMode.LEFT, RoundingMode.RIGHT -> cornerRadius.toInt()
      },
      view.width,
      view.height + when (roundingMode) {
        RoundingMode.BOTTOM, RoundingMode.LEFT -> 0
        RoundingMode.TOP, RoundingMode.RIGHT -> cornerRadius.toInt()
      },
      cornerRadius
    )
  }
}
