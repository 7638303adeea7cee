package utils

import android.content.Context
import android.content.res.Configuration
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt

/** Screen facts and theme colours from a context. */
object ContextUtils {
    @JvmStatic
    @ColorInt
    fun getColorFromAttr(context: Context, @AttrRes attr: Int): Int = ThemeUtils.resolveColor(context, attr)

    /** The tablet layout (sw600dp). */
    @JvmStatic
    fun isLargeScreen(context: Context): Boolean = ThemeUtils.isTablet(context)

    @JvmStatic
    fun isLandscapeTablet(context: Context): Boolean =
        isLargeScreen(context) && context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /** The activity that [context] is or wraps, if any. */
    @JvmStatic
    fun getActivity(context: Context): android.app.Activity? {
        var current: Context? = context
        while (current is android.content.ContextWrapper) {
            if (current is android.app.Activity) return current
            current = current.baseContext
        }
        return null
    }
}
