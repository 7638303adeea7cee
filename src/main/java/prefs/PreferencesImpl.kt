package prefs

import android.content.Context
import android.content.SharedPreferences

/** [Preferences] kept in the game's shared preferences file. */
open class PreferencesImpl(context: Context) : Preferences, AchievementsPreferences {

    protected val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences("game_preferences", Context.MODE_PRIVATE)

    override fun setSessionStartTime(time: Long) {
        preferences.edit().putLong("session_start_time", time).apply()
    }

    override fun setAppVersionCode(versionCode: Int) {
        preferences.edit().putInt("app_version_code", versionCode).apply()
    }
}
