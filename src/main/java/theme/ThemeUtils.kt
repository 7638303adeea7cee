package theme

import android.content.res.Resources
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import java.text.SimpleDateFormat
import java.util.Locale

/** Colours of a theme that is not the screen's own (the theme chooser's preview), and the theme analytics' time. */
object ThemeUtils {
    const val HALF_HOUR_IN_MS = 30 * 60 * 1000L

    /** The hour of a theme change as analytics reports it, e.g. 10:30. */
    @JvmField
    val TIME_FORMAT = SimpleDateFormat("HH:mm", Locale.US)

    @ColorInt
    fun resolveColor(theme: Resources.Theme, @AttrRes attr: Int): Int {
        val value = TypedValue()
        theme.resolveAttribute(attr, value, true)
        return if (value.resourceId != 0) theme.resources.getColor(value.resourceId, theme) else value.data
    }
}
