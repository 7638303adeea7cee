/*
 * Reads the screen width in pixels from the default display and converts dp to whole pixels using
 * the system display metrics.
 */
package app.ads.utils

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.WindowManager
import kotlin.math.roundToInt

fun Context.getScreenWidth(): Int {
    val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display = windowManager.defaultDisplay
    val outMetrics = DisplayMetrics()
    display.getMetrics(outMetrics)
    return outMetrics.widthPixels
}

fun dpToPx(dp: Int): Int {
    // For example, 10 dp at density 2.0 gives 20 px; a fractional result is rounded to the nearest
    // integer.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        Resources.getSystem().displayMetrics
    ).roundToInt()
}
