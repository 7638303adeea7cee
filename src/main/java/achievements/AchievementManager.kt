package achievements

import prefs.PreferencesImpl
import stages.TrophyStage
import android.content.Context
import com.lorrafen.sudoku.achievement.Achievement
import com.lorrafen.sudoku.game.db.RepositoryProvider
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import logging.Logger
import org.json.JSONArray
import repository.AchievementRepository
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The player's achievements: their list ships in assets/achievements.json, their progress is kept
 * in the Achievement table and counted from the games the player has won.
 */
class AchievementManager private constructor(
    private val context: Context,
    private val repository: AchievementRepository
) {
    private val updates = PublishSubject.create<Achievement>()

    /** Achievements as they complete, one item each. */
    fun achievementUpdates(): Observable<Achievement> = updates

    fun observeAllAchievements(): Single<List<Achievement>> =
        Single.fromCallable { repository.findAll() }.subscribeOn(Schedulers.io())

    /** The completed achievements, the latest first, at most [LAST_COUNT]. */
    fun asLastAchievements(): Single<List<Achievement>> =
        observeAllAchievements().map { all ->
            all.filter { it.isCompleted }.sortedByDescending { it.date }.take(LAST_COUNT)
        }

    /** All achievements in their order, for the single-list trophy room. */
    fun observeHybridAchievements(): Single<List<Achievement>> =
        observeAllAchievements().map { all -> all.sortedWith(compareBy({ it.category }, { it.position })) }

    /** One stage per category: the next achievement to reach, shown with the icon of the last one reached. */
    fun observeStages(): Single<List<TrophyStage>> =
        observeAllAchievements().map { all ->
            all.groupBy { it.category }.values.map { group ->
                val ordered = group.sortedBy { it.position }
                val next = ordered.firstOrNull { it.isNotCompleted }
                TrophyStage(ordered.lastOrNull { it.isCompleted } ?: ordered.first(), next ?: ordered.last(), next == null)
            }
        }

    /** Counts the won games again and completes what they reach; runs in the background. */
    fun checkAchievements() {
        Completable.fromAction { check() }
            .subscribeOn(Schedulers.io())
            .subscribe({}, { Logger.error(it) })
    }

    private fun check() {
        val today = SimpleDateFormat(DATE_PATTERN, Locale.US).format(Date())
        val completed = mutableListOf<Achievement>()
        for (achievement in repository.findAll()) {
            if (achievement.isCompleted) continue
            val rule = CONDITIONS[achievement.condition]
            if (rule == null) {
                Logger.warn("Unknown achievement condition ${achievement.condition}")
                continue
            }
            val count = repository.countWon(rule.first, rule.second)
            val progress = minOf(count, achievement.target)
            val state = when {
                count >= achievement.target -> STATE_COMPLETED
                count > 0 -> STATE_PROGRESS
                else -> STATE_NEW
            }
            if (progress == achievement.progress && state == achievement.state) continue
            achievement.progress = progress
            achievement.state = state
            if (state == STATE_COMPLETED) achievement.date = today
            repository.update(achievement)
            if (state == STATE_COMPLETED) completed += achievement
        }
        // the trophy room button's badge counts them until the room is opened
        if (completed.isNotEmpty()) PreferencesImpl(context).apply { setIntValue(getIntValue() + completed.size) }
        // reported once all are stored
        completed.forEach(updates::onNext)
    }

    /** Puts the shipped achievements the table does not hold yet into it. */
    private fun seed() {
        val json = context.assets.open(ASSET).bufferedReader().use { it.readText() }
        val items = JSONArray(json)
        repository.insertAll((0 until items.length()).map { index ->
            val item = items.getJSONObject(index)
            Achievement(
                item.getString("id"), item.getString("resName"), item.getString("resIcon"),
                item.getString("condition"), item.getBoolean("displayProgress"), item.getString("category"),
                item.getInt("points"), item.getInt("position"), item.getInt("target")
            )
        })
    }

    companion object {
        private const val ASSET = "achievements.json"
        private const val DATE_PATTERN = "yyyy-MM-dd"
        private const val LAST_COUNT = 3
        private const val STATE_NEW = 0
        private const val STATE_PROGRESS = 1
        private const val STATE_COMPLETED = 2

        /** Condition name -> the won games it counts: (daily challenges, complexity or all). */
        private val CONDITIONS = mapOf(
            "games_won" to Pair(false, null),
            "daily_won" to Pair(true, null),
            "expert_won" to Pair(false, "EXPERT")
        )

        @Volatile
        private var instance: AchievementManager? = null

        /** Called once at start; the shipped list is stored and checked in the background. */
        @JvmStatic
        fun init(context: Context): AchievementManager = synchronized(this) {
            instance ?: AchievementManager(
                context.applicationContext, RepositoryProvider.getInstance().achievementRepository
            ).also { manager ->
                instance = manager
                Completable.fromAction { manager.seed(); manager.check() }
                    .subscribeOn(Schedulers.io())
                    .subscribe({}, { Logger.error(it) })
            }
        }

        @JvmStatic
        fun getInstance(): AchievementManager = checkNotNull(instance) { "AchievementManager is used before init" }
    }
}
