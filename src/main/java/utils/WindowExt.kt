package utils

import android.content.Context
import android.view.Window
import androidx.annotation.AttrRes

/** A dialog's window draws under the system bars, as the screens do. */
fun Window.makeEdgeToEdge() = WindowUtils.applyFlags(this)

/** The resource an attribute of the theme points at, e.g. a dialog theme. */
fun Context.resolveThemeAttr(@AttrRes attr: Int): Int = ThemeUtils.getAttrRes(this, attr)
