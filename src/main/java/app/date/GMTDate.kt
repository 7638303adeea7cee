package app.date

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name is part of the encoded form; renaming it can break decoding of polymorphic data
 * written under the old name.
 */
@Serializable
@SerialName("io.ktor.util.date.GMTDate")
class GMTDate(

    /*Seconds of a minute in 0..59 range*/
    val seconds: Int,

    /*Minutes of a hour in 0..59 range*/
    val minutes: Int,

    /*Hours of a day in 0..23 range*/
    val hours: Int,

    /*Day of a week in MON..SUN range*/
    val dayOfWeek: WeekDay,

    /*Day of a month in 1..31 range*/
    val dayOfMonth: Int,

    /*Day of a year in 1..366 range*/
    val dayOfYear: Int,

    /*Month in January..December range*/
    val month: Month,

    /*Full year*/
    val year: Int,

    /*Timestamp recalculated to GMT timezone */
    val timestamp: Long
) : Comparable<GMTDate> {

    /**
     * Orders by timestamp only, so two dates that compare as 0 need not be equal under equals.
     */
    override fun compareTo(other: GMTDate) = timestamp.compareTo(other.timestamp)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GMTDate) return false

        if (seconds != other.seconds) return false
        if (minutes != other.minutes) return false
        if (hours != other.hours) return false
        if (dayOfWeek != other.dayOfWeek) return false
        if (dayOfMonth != other.dayOfMonth) return false
        if (dayOfYear != other.dayOfYear) return false
        if (month != other.month) return false
        if (year != other.year) return false
        if (timestamp != other.timestamp) return false

        return true
    }

    /**
     * Uses the same fields as equals, so equal dates always hash equally.
     */
    override fun hashCode(): Int {
        var result = seconds.hashCode()
        result = 31 * result + minutes
        result = 31 * result + hours
        result = 31 * result + dayOfWeek.hashCode()
        result = 31 * result + dayOfMonth
        result = 31 * result + dayOfYear
        result = 31 * result + month.hashCode()
        result = 31 * result + year
        result = 31 * result + timestamp.hashCode()
        return result
    }

    override fun toString(): String {
        return "GMTDate(seconds=$seconds, minutes=$minutes, hours=$hours, dayOfWeek=$dayOfWeek, dayOfMonth=$dayOfMonth, dayOfYear=$dayOfYear, month=$month, year=$year, timestamp=$timestamp)"
    }


    companion object {
        /**
         * Runs once when GMTDate is first loaded, so Calendar and time zone setup happens before
         * the first real conversion.
         */
        init {
            //warm up
            DateUtils.toGmtDate(0L)
        }
    }
}
