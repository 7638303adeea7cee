package repository

import android.content.Context
import com.lorrafen.sudoku.achievement.Achievement
import dao.AchievementDao
import io.reactivex.Completable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Reads and writes the achievements. */
class AchievementRepository(
    @Suppress("unused") private val context: Context,
    private val dao: AchievementDao
) {
    fun findAll(): List<Achievement> = dao.findAll()

    fun insertAll(achievements: List<Achievement>) = dao.insertAll(achievements)

    fun update(achievement: Achievement) = dao.update(achievement)

    fun countWon(daily: Boolean, complexity: String?): Int = dao.countWon(daily, complexity)

    /** Completes every achievement (the debug menu's "get all"). */
    fun unlockAll(): Completable = Completable.fromAction {
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        dao.findAll().filter { it.isNotCompleted }.forEach {
            it.progress = it.target
            it.state = 2
            it.date = today
            dao.update(it)
        }
    }
}
