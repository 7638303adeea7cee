package daily

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** Dates of the daily challenges, written day-month-year ("01-03-2021"). */
object DateFormatter {

    private const val PATTERN = "dd-MM-yyyy"

    @JvmStatic
    fun parseCalendar(date: String): Calendar = Calendar.getInstance().apply {
        time = SimpleDateFormat(PATTERN, Locale.US).parse(date)!!
    }

    /** A calendar day "d-M-yyyy" as the games store it: "dd-MM-yyyy". */
    @JvmStatic
    fun formatDateToServer(date: String): String {
        val (day, month, year) = date.split("-").map(String::toInt)
        return String.format(Locale.US, "%02d-%02d-%04d", day, month, year)
    }

    /** The key of [calendar]'s day, as the games store it (dd-MM-yyyy). */
    @JvmStatic
    fun toDateKey(calendar: Calendar): String = SimpleDateFormat(PATTERN, Locale.US).format(calendar.time)

    /** [calendar]'s day for the player: the day and month in the locale's words. */
    @JvmStatic
    fun format(calendar: Calendar, @Suppress("UNUSED_PARAMETER") context: android.content.Context): String =
        java.text.DateFormat.getDateInstance(java.text.DateFormat.LONG).format(calendar.time)
}
