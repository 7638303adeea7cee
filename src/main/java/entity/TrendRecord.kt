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
)
