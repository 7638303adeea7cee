package ui

import android.app.Activity

object ActivityUtils {
    /** The screen is going away: no new screen is opened from it. */
    @JvmStatic
    fun isInteractionBlocked(activity: Activity): Boolean = activity.isFinishing || activity.isDestroyed
}
