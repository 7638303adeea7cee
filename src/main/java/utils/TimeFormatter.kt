package utils

import java.util.Locale
import java.util.concurrent.TimeUnit

/** Texts of times. */
object TimeFormatter {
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
