package repository

import android.content.Context
import com.lorrafen.sudoku.achievement.Achievement
import dao.AchievementDao

/** Reads and writes the achievements. */
class AchievementRepository(
    @Suppress("unused") private val context: Context,
    private val dao: AchievementDao
) {
    fun findAll(): List<Achievement> = dao.findAll()

    fun insertAll(achievements: List<Achievement>) = dao.insertAll(achievements)

    fun update(achievement: Achievement) = dao.update(achievement)

    fun countWon(daily: Boolean, complexity: String?): Int = dao.countWon(daily, complexity)
}
