package device

import android.content.Context
import android.content.res.Configuration

/** The screen's size and orientation, for the ad and revenue events. */
class ScreenInfo(private val context: Context) {

    val widthDp: Int get() = context.resources.configuration.screenWidthDp

    val heightDp: Int get() = context.resources.configuration.screenHeightDp

    val density: Float get() = context.resources.displayMetrics.density

    val orientation: String
        get() = if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) "landscape" else "portrait"
}
