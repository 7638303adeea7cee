package achievements

import com.lorrafen.sudoku.achievement.Achievement

/** Analytics of an achievements block on a screen. */
interface AchievementLogger {
    fun onAchievementsShown(achievements: List<Achievement>)

    fun onSeeAllClicked()
}
