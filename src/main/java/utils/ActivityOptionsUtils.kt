package utils

import android.app.Activity
import android.app.ActivityOptions
import android.os.Bundle

/** Options of the screen-to-screen transition: a plain fade. */
object ActivityOptionsUtils {

    @JvmStatic
    fun createOptions(activity: Activity): Bundle? =
        ActivityOptions.makeCustomAnimation(activity, android.R.anim.fade_in, android.R.anim.fade_out).toBundle()
}
