package utils

import java.util.Calendar

/** Times and days as the statistics show and count them. */
object TimeUtils {
    @JvmStatic
    fun formatTime(timeMs: Long): String = TimeFormatter.format(timeMs)

    /** Calendar days from the day of [fromMs] to the day of [toMs] (local time). */
    @JvmStatic
    fun daysBetween(fromMs: Long, toMs: Long): Long {
        fun day(ms: Long) = Calendar.getInstance().apply {
            timeInMillis = ms
            set(Calendar.HOUR_OF_DAY, 12); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
        }.timeInMillis / 86_400_000L
        return day(toMs) - day(fromMs)
    }
}
