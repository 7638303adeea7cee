package timestorage

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.viewbinding.prefs

/** The time tracker's stored state: whether it tracks, the app's and the session's foreground time. */
internal class TimeTrackerStorage(context: Context) {

    val prefs: SharedPreferences = context.prefs("time_tracker")

    val isEnabled: Boolean get() = prefs.getBoolean("enabled", false)

    val appTime: Long get() = prefs.getLong("app_time", 0L)

    val sessionTime: Long get() = prefs.getLong("session_time", 0L)

    val lastSessionId: Int get() = prefs.getInt("last_session_id", 0)

    /** [foregroundStart] is when the app came to the foreground (0: in the background). */
    fun saveAppTime(foregroundStart: Long, appTime: Long) = prefs.edit {
        putLong("session_became_foreground", foregroundStart)
        putLong("app_time", appTime)
    }

    fun saveSessionTime(sessionId: Int, sessionTime: Long) = prefs.edit {
        putInt("last_session_id", sessionId)
        putLong("session_time", sessionTime)
    }
}
