package progress

import android.content.Context
import android.content.SharedPreferences
import configs.AppConfigs

/**
 * The player's progress in one seasonal event, kept in preferences per event: the level to play
 * next (from 1) and whether it has been started. The level count comes from the event's config.
 */
class EventProgress(context: Context, private val seasonId: Int) {

    private val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences("event_progress_$seasonId", Context.MODE_PRIVATE)

    /** The level to play next; past [levelsCount] once every level is won. */
    var level: Int
        get() = preferences.getInt(KEY_LEVEL, 1)
        set(value) = preferences.edit().putInt(KEY_LEVEL, value).apply()

    var isLevelStarted: Boolean
        get() = preferences.getBoolean(KEY_LEVEL_STARTED, false)
        set(value) = preferences.edit().putBoolean(KEY_LEVEL_STARTED, value).apply()

    val levelsCount: Int
        get() = AppConfigs.getInstance().seasonConfigProvider().findSeason(seasonId)?.levelCount ?: 0

    private companion object {
        const val KEY_LEVEL = "level"
        const val KEY_LEVEL_STARTED = "level_started"
    }
}
