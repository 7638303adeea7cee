/*
 * Turns epoch milliseconds, or the current time when null, into a GMTDate read field by field from
 * a Calendar fixed to GMT.
 */
package app.date

import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

object DateUtils {

    val GMT_ZONE: TimeZone = TimeZone.getTimeZone("GMT")

    fun toGmtDate(timestamp: Long?): GMTDate {
        val calendar = Calendar.getInstance(GMT_ZONE, Locale.ROOT)
        timestamp?.let {
            calendar.timeInMillis = it
        }

        // Both offsets are 0 in the GMT zone, so the stored timestamp equals the calendar millis.
        val timeZoneOffset = calendar[Calendar.ZONE_OFFSET] + calendar[Calendar.DST_OFFSET]

        // DAY_OF_WEEK runs Sunday=1..Saturday=7, so Sunday gives (1+5)%7 = 6 and Monday gives
        // (2+5)%7 = 0; MONTH is zero-based and indexes Month directly.
        return GMTDate(
            seconds = calendar[Calendar.SECOND],
            minutes = calendar[Calendar.MINUTE],
            hours = calendar[Calendar.HOUR_OF_DAY],
            dayOfWeek = WeekDay.values()[(calendar[Calendar.DAY_OF_WEEK] + 5) % 7],
            dayOfMonth = calendar[Calendar.DAY_OF_MONTH],
            dayOfYear = calendar[Calendar.DAY_OF_YEAR],
            month = Month.values()[(calendar[Calendar.MONTH])],
            year = calendar[Calendar.YEAR],
            timestamp = calendar.timeInMillis + timeZoneOffset
        )
    }
}
