package stages

import com.lorrafen.sudoku.achievement.Achievement

/**
 * A category of achievements shown as one stage: the [achievement] to reach next, the icon of the
 * last one reached ([iconAchievement]), and whether the whole category is done.
 */
class TrophyStage(
    val iconAchievement: Achievement,
    val achievement: Achievement,
    val isDone: Boolean
)
