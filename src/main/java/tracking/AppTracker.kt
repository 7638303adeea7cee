package tracking

import android.content.Context
import android.os.SystemClock

/** Tracks the time the app spends in the foreground, kept across runs. */
object AppTracker {

    private const val PREFS = "app_tracker"
    private const val KEY_FOREGROUND_TIME = "foreground_time"

    private var foregroundSince = 0L

    @JvmStatic
    fun init(context: Context) {
        foregroundSince = SystemClock.elapsedRealtime()
    }

    @JvmStatic
    fun onForeground(context: Context) {
        foregroundSince = SystemClock.elapsedRealtime()
    }

    @JvmStatic
    fun onBackground(context: Context) {
        if (foregroundSince == 0L) return
        val preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val spent = SystemClock.elapsedRealtime() - foregroundSince
        preferences.edit().putLong(KEY_FOREGROUND_TIME, preferences.getLong(KEY_FOREGROUND_TIME, 0L) + spent).apply()
        foregroundSince = 0L
    }

}
