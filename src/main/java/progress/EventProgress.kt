package progress

import android.content.Context
import android.content.SharedPreferences
import config.SeasonLevel
import configs.AppConfigs

/**
 * The player's progress in one seasonal event, kept in preferences per event: the level to play
 * next (from 1), whether it has been started, and how many won levels the medal popup has shown.
 * The levels come from the event's config.
 */
class EventProgress(context: Context, private val seasonId: Int) {

    private val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences("event_progress_$seasonId", Context.MODE_PRIVATE)

    private val event get() = AppConfigs.getInstance().seasonConfigProvider().findSeason(seasonId)

    /** The level to play next; past [levelsCount] once every level is won. */
    var level: Int
        get() = preferences.getInt(KEY_LEVEL, 1)
        set(value) = preferences.edit().putInt(KEY_LEVEL, value).apply()

    var isLevelStarted: Boolean
        get() = preferences.getBoolean(KEY_LEVEL_STARTED, false)
        set(value) = preferences.edit().putBoolean(KEY_LEVEL_STARTED, value).apply()

    /** The source the event was opened with, when its screen saved it. */
    fun source(): String? = preferences.getString(KEY_SOURCE, null)

    /** The progress on the event's map and level grid, for the logs. */
    fun map(): String = "$level/$levelsCount"

    fun grid(): String = "level $level started=$isLevelStarted"

    val levelsCount: Int
        get() = event?.let { it.levels?.size?.takeIf { size -> size > 0 } ?: it.levelCount } ?: 0

    /** The event's name as the player last saw it. */
    val eventName: String? get() = preferences.getString(KEY_NAME, null)

    fun title(): String? = eventName

    fun setEventName(name: String?) = preferences.edit().putString(KEY_NAME, name).apply()

    /** The levels won. */
    fun winCount(): Int = level - 1

    fun shownWinCount(): Int = preferences.getInt(KEY_SHOWN_WINS, 0)

    fun setShownWinCount(count: Int) = preferences.edit().putInt(KEY_SHOWN_WINS, count).apply()

    /** The game level of the event's [level] (from 1); null when the config gives none. */
    fun getMapPoint(level: Int): SeasonLevel? = event?.levels?.getOrNull(level - 1)

    private companion object {
        const val KEY_LEVEL = "level"
        const val KEY_SOURCE = "source"
        const val KEY_LEVEL_STARTED = "level_started"
        const val KEY_NAME = "event_name"
        const val KEY_SHOWN_WINS = "shown_win_count"
    }
}
