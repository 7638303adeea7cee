package entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A named value with the time it was recorded. */
@Entity
data class TrendRecord(
    @PrimaryKey val name: String,
    val valueNumeric: Long,
    val valueReal: Double,
    val valueString: String?,
    val timePoint: Long
) {
    val value: Long get() = valueNumeric

    val timestamp: Long get() = timePoint

    companion object {
        /** The record of the best win streak: of a difficulty's regular games, or of the daily challenges. */
        @JvmStatic
        fun winStreakKey(complexity: settings.Complexity?, daily: Boolean): String =
            if (daily) "best_win_streak_dc" else "best_win_streak_${complexity?.name}"
    }
}
