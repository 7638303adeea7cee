package trophies

import com.lorrafen.sudoku.achievement.Achievement

/** A row of the achievements list by category: 0 an achievement, 1 a category title, 2 a separator. */
class AchievementListItem(
    val viewType: Int,
    val title: String? = null,
    val achievement: Achievement? = null
)
