package ui

import android.content.Context
import android.util.TypedValue
import android.view.Window
import androidx.core.view.WindowCompat

/** The resource that the theme gives [attr], or 0 when the theme does not set it. */
fun Context.themeAttribute(attr: Int): Int {
    val value = TypedValue()
    return if (theme.resolveAttribute(attr, value, true)) value.resourceId else 0
}

/** Lays the window's content out inside the system bars. */
fun Window.applySystemWindows() {
    WindowCompat.setDecorFitsSystemWindows(this, true)
}
