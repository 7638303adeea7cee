/*
 * Reads and writes session relay values in the "session_relay" preferences; the nullable getters
 * return null when a key was never stored, so unset stays distinct from false or zero.
 */
package app.session2

import android.content.Context
import androidx.core.content.edit
import app.viewbinding.prefs

internal class SessionPrefs(context: Context) {
    val prefs = context.prefs("session_relay")

    /**
     * Zero when nothing has been saved yet.
     */
    val appTimeElapsed: Long
        get() = prefs.getLong("app_time_elapsed", 0L)

    val appTimeState: Boolean?
        get() = if (prefs.contains("app_time_state")) prefs.getBoolean("app_time_state", false) else null

    fun getSessionNsFromFirstStart(): Boolean? =
        prefs.takeIf { it.contains("session_ns_from_first_start") }
            ?.getBoolean("session_ns_from_first_start", true)

    /** When the session the app time counts from began; null when none is stored. */
    val appTimeSessionStartTime: Long?
        get() = if (prefs.contains("app_time_session_start")) prefs.getLong("app_time_session_start", 0L) else null

    /**
     * Zero until setSessionNsCount has stored a count.
     */
    fun getSessionNsCount(): Int =
        prefs.getInt("session_ns_count", 0)

    /**
     * Writes the elapsed time and the start in one edit; a null start removes the stored one, so
     * an old start is not left paired with the new elapsed time.
     */
    fun saveAppTime(sessionStart: Long?, elapsed: Long) {
        prefs.edit {
            putLong("app_time_elapsed", elapsed)
            if (sessionStart != null) {
                putLong("app_time_session_start", sessionStart)
            } else remove("app_time_session_start")
        }
    }

    fun setAppTimeState(state: Boolean?) {
        prefs.edit { putBoolean("app_time_state", state!!) }
    }

    fun setHeartbeatTime(time: Long) {
        prefs.edit { putLong("heartbeat_time", time) }
    }

    /**
     * Only ever stores true, and nothing in this class clears it.
     */
    fun setSyncedWithAdjust() {
        prefs.edit { putBoolean("synced_with_adjust", true) }
    }

    fun setSessionNsCount(count: Int) {
        prefs.edit { putInt("session_ns_count", count) }
    }
}
