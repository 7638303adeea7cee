package dao

import com.lorrafen.sudoku.achievement.Achievement

/** Queries of the Achievement table. */
interface AchievementDao {
    fun findAll(): List<Achievement>

    /** Adds the achievements that the table does not hold yet; stored ones keep their progress. */
    fun insertAll(achievements: List<Achievement>)

    fun update(achievement: Achievement)

    /**
     * Completed games: daily challenges when [daily], else regular games (no season, no day);
     * only those of [complexity] when it is given.
     */
    fun countWon(daily: Boolean, complexity: String?): Int
}
