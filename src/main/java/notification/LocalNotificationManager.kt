package notification

import android.content.Context

/** Remembers that the app was opened from a local notification, for the splash's routing. */
class LocalNotificationManager(context: Context) {

    private val prefs = context.getSharedPreferences("local_notifications", Context.MODE_PRIVATE)

    fun onOpened() {
        prefs.edit().putBoolean(KEY_OPENED, true).apply()
    }

    /** True once after [onOpened]: the flag is read and cleared. */
    fun wasOpened(): Boolean {
        val opened = prefs.getBoolean(KEY_OPENED, false)
        if (opened) prefs.edit().putBoolean(KEY_OPENED, false).apply()
        return opened
    }

    private companion object {
        const val KEY_OPENED = "opened_by_notification"
    }
}
