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
}
