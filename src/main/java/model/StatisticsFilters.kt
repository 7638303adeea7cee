package model

import entity.TrendRecord
import jd.TrendController
import settings.Complexity

/** The trend records that belong to a difficulty's statistics (what a reset of them deletes). */
object StatisticsFilters {
    /** Its best win streak. */
    @JvmStatic
    fun primaryTrendFilter(complexity: Complexity, daily: Boolean): String = TrendRecord.winStreakKey(complexity, daily)

    /** Its rating among the players. */
    @JvmStatic
    fun secondaryTrendFilter(complexity: Complexity, @Suppress("UNUSED_PARAMETER") daily: Boolean): String =
        TrendController.ratingKey(complexity)
}
