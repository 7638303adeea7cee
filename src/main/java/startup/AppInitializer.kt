package startup

import android.content.Context
import notifications.NotificationScheduler

/** What the main screen sets up once the player is in: the daily reminders. */
object AppInitializer {
    @JvmStatic
    fun prepare(context: Context) {
        NotificationScheduler.scheduleNotifications(context.applicationContext)
    }
}
