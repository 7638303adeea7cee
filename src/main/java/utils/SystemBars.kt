package utils

import android.app.Activity
import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.core.view.WindowCompat

/** The colour that the theme gives [attr] (a colour or a colour resource). */
@ColorInt
fun Context.seAttrColor(@AttrRes attr: Int): Int {
    val value = TypedValue()
    if (!theme.resolveAttribute(attr, value, true)) theme.resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true)
    return if (value.resourceId != 0) getColor(value.resourceId) else value.data
}

/** Status and navigation bars of [color], with dark icons when [light]. */
fun Activity.tintSystemBars(light: Boolean, @ColorInt color: Int) {
    window.navigationBarColor = color
    WindowUtils.setLightStatusBar(this, light, color)
}

/** The content draws behind the system bars, with dark icons when [light]. */
fun Activity.setupSystemBars(light: Boolean) {
    WindowUtils.applyFlags(window)
    WindowCompat.getInsetsController(window, window.decorView)?.isAppearanceLightStatusBars = light
}
