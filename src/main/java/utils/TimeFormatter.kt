package utils

import android.content.res.Resources
import com.lorrafen.sudoku.R
import java.util.Locale
import java.util.concurrent.TimeUnit

/** Texts of times. */
object TimeFormatter {

    /** The time left until [until] (ms since the epoch): days and hours, or h:mm:ss on the last day. */
    @JvmStatic
    fun formatRemaining(resources: Resources, until: Long): String {
        val left = TimeUnit.MILLISECONDS.toSeconds((until - System.currentTimeMillis()).coerceAtLeast(0L))
        val days = TimeUnit.SECONDS.toDays(left)
        val hours = TimeUnit.SECONDS.toHours(left) % 24
        return if (days > 0) {
            resources.getString(R.string.countdown_days_hours, days, hours)
        } else {
            resources.getString(R.string.countdown_hours_minutes_seconds, hours, left / 60 % 60, left % 60)
        }
    }

    /** A game's time: mm:ss, or h:mm:ss from an hour up. */
    @JvmStatic
    fun format(timeMs: Long): String {
        val seconds = TimeUnit.MILLISECONDS.toSeconds(timeMs)
        val h = seconds / 3600
        val m = seconds / 60 % 60
        val s = seconds % 60
        return if (h > 0) String.format(Locale.US, "%d:%02d:%02d", h, m, s) else String.format(Locale.US, "%02d:%02d", m, s)
    }
}
