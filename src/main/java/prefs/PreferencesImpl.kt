package prefs

import android.content.Context
import android.content.SharedPreferences

/** [Preferences] kept in the game's shared preferences file. */
open class PreferencesImpl(context: Context) : Preferences, AchievementsPreferences, SeasonPrefs {

    protected val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences("game_preferences", Context.MODE_PRIVATE)

    override fun setSessionStartTime(time: Long) {
        preferences.edit().putLong("session_start_time", time).apply()
    }

    override fun setAppVersionCode(versionCode: Int) {
        preferences.edit().putInt("app_version_code", versionCode).apply()
    }

    override var isFirstLaunch: Boolean
        get() = preferences.getBoolean(KEY_FIRST_LAUNCH, true)
        set(value) = preferences.edit().putBoolean(KEY_FIRST_LAUNCH, value).apply()

    override fun getInstallTime(): Long = preferences.getLong(KEY_INSTALL_TIME, 0L).takeIf { it > 0L }
        ?: System.currentTimeMillis().also { preferences.edit().putLong(KEY_INSTALL_TIME, it).apply() }

    /** Trophies won since the trophy room was last opened (the badge on its button). */
    override fun getIntValue(): Int = preferences.getInt(KEY_NEW_TROPHIES, 0)

    override fun setIntValue(value: Int) {
        preferences.edit().putInt(KEY_NEW_TROPHIES, value).apply()
    }

    private companion object {
        const val KEY_INSTALL_TIME = "install_time"
        const val KEY_FIRST_LAUNCH = "first_launch"
        const val KEY_NEW_TROPHIES = "new_trophies_count"
    }

    override fun shouldShowDcWelcome(): Boolean = preferences.getBoolean("show_dc_welcome", true)

    override fun setShowDcWelcome(show: Boolean) {
        preferences.edit().putBoolean("show_dc_welcome", show).apply()
    }

    /** Set on the first ask: the events that started before it are not introduced. */
    override fun onboardingStart(): Long = preferences.getLong("season_onboarding_start", 0L).takeIf { it > 0 }
        ?: System.currentTimeMillis().also { preferences.edit().putLong("season_onboarding_start", it).apply() }

    override var afterBoardAnimation: Long
        get() = preferences.getLong("after_board_animation", 0L)
        set(value) = preferences.edit().putLong("after_board_animation", value).apply()

    override var afterNumberAnimation: Long
        get() = preferences.getLong("after_number_animation", 0L)
        set(value) = preferences.edit().putLong("after_number_animation", value).apply()

    override var controlsHideAnimation: Long
        get() = preferences.getLong("controls_hide_animation", 0L)
        set(value) = preferences.edit().putLong("controls_hide_animation", value).apply()

    override var interDelay: Long
        get() = preferences.getLong("inter_delay", -1L)
        set(value) = preferences.edit().putLong("inter_delay", value).apply()

    override var trigger: String
        get() = preferences.getString("inter_trigger", null) ?: "none"
        set(value) = preferences.edit().putString("inter_trigger", value).apply()
}
