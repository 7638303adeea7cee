/*
 * True when the theme resolves the attribute to a nonzero value; zero counts as absent.
 */
package app.viewbinding

import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.fragment.app.FragmentActivity

fun FragmentActivity.hasThemeAttribute(@AttrRes attrId: Int): Boolean {
    val value = TypedValue()
    return theme.resolveAttribute(attrId, value, true) && value.data != 0
}
