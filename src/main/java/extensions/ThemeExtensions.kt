package extensions

import android.content.Context
import android.content.Intent
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

/** The colour that the theme gives [attr], whether it is set to a colour resource or a plain value. */
@ColorInt
fun colorFromAttr(context: Context, @AttrRes attr: Int): Int {
    val value = TypedValue()
    context.theme.resolveAttribute(attr, value, true)
    return if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId) else value.data
}

/** The boolean extra that asks a screen to open the game's support on arrival. */
const val EXTRA_SUPPORT_REQUEST = "support_request"

fun Intent.hasSupportRequest(): Boolean = getBooleanExtra(EXTRA_SUPPORT_REQUEST, false)
