package progress

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.lorrafen.sudoku.game.db.RepositoryProvider
import config.SeasonLevel
import configs.AppConfigs
import gamedata.GridCell
import gamedata.PlaceProgress
import gamedata.RewardRepository
import model.Game
import seasons.MapPointData
import settings.Complexity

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

    /** The event's name as the player last saw it. */
    val progressName: String? get() = eventName

    fun currentLevel(): Int = level

    /** The level the map's player is at, and the map's last level. */
    val currentPoint: Int get() = level

    val maxPoint: Int get() = levelsCount

    fun getMapPointData(point: Int): MapPointData? = getMapPoint(point)?.let { MapPointData(it.levelId, it.difficulty, point) }

    /** A won game of the event: the map goes on to its next level when [levelId] is the current one. */
    fun onLevelWon(levelId: Int, complexity: Complexity?) {
        // a postcard's place of the level is solved: the grid counts its places at 100 %
        val page = loadActivePos()
        val places = cells?.takeIf { event?.type == seasons.SeasonType.POSTCARD }
            ?.map { PlaceProgress(it.cellIndex, if (it.number == levelId && it.complexity == complexity) 100f else it.progress) }
        if (places != null) {
            val all = progress()?.toMutableList() ?: mutableListOf()
            while (all.size <= page) all += null
            all[page] = places.toTypedArray()
            setProgress(all.toTypedArray())
        }
        val current = getMapPoint(level) ?: return
        if (current.levelId == levelId && current.difficulty == complexity) level += 1
    }

    fun levels(): List<SeasonLevel> = event?.levels.orEmpty()

    /** The postcard being played (from 0); the postcards' count once all are done. */
    fun loadActivePos(): Int = preferences.getInt(KEY_ACTIVE_POS, 0)

    fun saveActivePos(position: Int) = preferences.edit().putInt(KEY_ACTIVE_POS, position).apply()

    fun currentPage(): Int = loadActivePos()

    fun setCurrentPage(page: Int) = saveActivePos(page)

    /** The postcards done, the stage of the rewards. */
    fun currentStage(): Int = loadActivePos()

    fun solvedCount(): Int = preferences.getInt(KEY_SOLVED, 0)

    fun setSolvedCount(count: Int) = preferences.edit().putInt(KEY_SOLVED, count).apply()

    /** Each postcard's places in their order on the grid, with their progress; null until dealt. */
    fun progress(): Array<Array<PlaceProgress>?>? =
        preferences.getString(KEY_PLACES, null)?.let { Gson().fromJson(it, Array<Array<PlaceProgress>?>::class.java) }

    fun setProgress(progress: Array<Array<PlaceProgress>?>?) =
        preferences.edit().putString(KEY_PLACES, progress?.let { Gson().toJson(it) }).apply()

    /** The event's game that the player has started and not finished. */
    fun savedGame(): Game? = RepositoryProvider.getInstance().sudokuGameRepository
        .getUnfinishedGames(seasonId).blockingGet().lastOrNull { !it.isFinished }

    /** The levels of the postcard being played, in their places on the grid; null when none is left. */
    val cells: Array<GridCell>?
        get() {
            val levels = levels()
            val page = loadActivePos()
            val indices = levels.indices.chunked(RewardRepository.PAGE_SIZE).getOrNull(page) ?: return null
            val places = progress()?.getOrNull(page)?.takeIf { it.size == indices.size } ?: indices.map { PlaceProgress(it) }.toTypedArray()
            return places.map { place ->
                val level = levels[place.cellIndex]
                GridCell(level.levelId, level.difficulty, place.cellIndex, place.percent())
            }.toTypedArray()
        }

    private companion object {
        const val KEY_ACTIVE_POS = "active_postcard"
        const val KEY_SOLVED = "solved_count"
        const val KEY_PLACES = "postcard_places"
        const val KEY_LEVEL = "level"
        const val KEY_SOURCE = "source"
        const val KEY_LEVEL_STARTED = "level_started"
        const val KEY_NAME = "event_name"
        const val KEY_SHOWN_WINS = "shown_win_count"
    }
}
