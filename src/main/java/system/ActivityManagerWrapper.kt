package system

import android.app.ActivityManager

/** Wipes the app's data through the system (the privacy settings page's "delete my data"): the system then ends the process. */
class ActivityManagerWrapper(private val activityManager: ActivityManager) {

    fun clearUserData(): Boolean = activityManager.clearApplicationUserData()
}
