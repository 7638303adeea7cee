package core

import android.content.Context
import timber.log.Timber

/** Counts the game's app starts, foreground returns and sessions, kept across runs. */
class SessionEventManager(context: Context) {

    private val preferences = context.applicationContext.getSharedPreferences("session_events", Context.MODE_PRIVATE)

    private fun count(key: String) {
        val value = preferences.getInt(key, 0) + 1
        preferences.edit().putInt(key, value).apply()
        Timber.d("%s: %d", key, value)
    }

    fun onAppStart() = count("app_starts")

    fun onForeground() = count("foregrounds")

    fun onBackground() = count("backgrounds")

    fun onSessionStart() = count("sessions")
}
