package season

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import theme.ColorTheme
import java.lang.ref.WeakReference

/**
 * The game's shared state in preferences: the colour theme (and the screen that listens for its
 * changes), the start-screen and migration flags.
 */
class SeasonContext(context: Context) : settings.GameAnalyticsData {

    /** A screen told when the colour theme changes. */
    interface Listener {
        fun onColorThemeChanged()
    }

    private val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences("game_data", Context.MODE_PRIVATE)

    val colorTheme: ColorTheme
        get() = savedColorTheme()

    override fun getCompletedNumbersCount(): Int = preferences.getInt(KEY_COMPLETED_NUMBERS, 0)

    override fun setCompletedNumbersCount(count: Int) {
        preferences.edit().putInt(KEY_COMPLETED_NUMBERS, count).apply()
    }

    fun savedColorTheme(): ColorTheme =
        preferences.getString(KEY_COLOR_THEME, null)
            ?.let { name -> ColorTheme.values().firstOrNull { it.name == name } }
            ?: ColorTheme.WHITE

    fun saveColorTheme(theme: ColorTheme) {
        preferences.edit().putString(KEY_COLOR_THEME, theme.name).apply()
        (activity?.get() as? Listener)?.onColorThemeChanged()
    }

    /** The running event's own colours over the chosen theme; off once the player picks the colour theme. */
    fun setSeasonalThemeEnabled(enabled: Boolean) {
        preferences.edit().putBoolean(KEY_SEASONAL_THEME, enabled).apply()
    }

    /** The daily challenges' player level, from the last week's games (0: easiest puzzles). */
    fun getDcPlayerLevel(): Int = preferences.getInt(KEY_DC_PLAYER_LEVEL, 0)

    fun setDcPlayerLevel(level: Int) {
        preferences.edit().putInt(KEY_DC_PLAYER_LEVEL, level).apply()
    }

    fun saveThemeChangedTime(time: Long) {
        preferences.edit().putLong(KEY_THEME_CHANGED_TIME, time).apply()
    }

    fun themeChangedTime(): Long = preferences.getLong(KEY_THEME_CHANGED_TIME, 0L)

    /** The screen in front, which [saveColorTheme] tells of a new theme. */
    fun setActivity(activity: Activity?) {
        Companion.activity = activity?.let { WeakReference(it) }
    }

    fun setStartScreenSeen(seen: Boolean) {
        preferences.edit().putBoolean(KEY_START_SCREEN_SEEN, seen).apply()
    }

    /** A seasonal event of the remote config is running now. */
    val isSeasonActive: Boolean
        get() = configs.AppConfigs.getInstance().seasonConfigProvider().currentEvent != null

    /** Whether the main screen has loaded the game's data since it was (re)created. */
    fun setDataLoaded(loaded: Boolean) {
        preferences.edit().putBoolean(KEY_DATA_LOADED, loaded).apply()
    }

    fun hasMigratedData(): Boolean = preferences.getBoolean(KEY_UNITY_MIGRATION_DONE, false)

    fun setUnityMigrationDone(done: Boolean) {
        preferences.edit().putBoolean(KEY_UNITY_MIGRATION_DONE, done).apply()
    }

    private companion object {
        private const val KEY_COMPLETED_NUMBERS = "completed_numbers_count"
        var activity: WeakReference<Activity>? = null

        const val KEY_COLOR_THEME = "color_theme"
        const val KEY_THEME_CHANGED_TIME = "theme_changed_time"
        const val KEY_SEASONAL_THEME = "seasonal_theme_enabled"
        const val KEY_DC_PLAYER_LEVEL = "dc_player_level"
        const val KEY_START_SCREEN_SEEN = "start_screen_seen"
        const val KEY_DATA_LOADED = "data_loaded"
        const val KEY_UNITY_MIGRATION_DONE = "unity_migration_done"
    }
}
