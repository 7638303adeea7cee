package notifications

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.gui.notification.SeasonNotificationReceiver
import com.lorrafen.sudoku.gui.notification.ShowNotificationReceiver
import configs.AppConfigs
import seasons.NotificationType
import qe.NotificationHelper

/** Schedules the daily-challenge reminder with the alarm manager and shows notifications. */
object NotificationScheduler {

    const val DC_ACTION = "com.lorrafen.sudoku.action.DC_NOTIFICATION"
    private const val INTERVAL_MS = AlarmManager.INTERVAL_DAY

    /**
     * (Re)sets the alarm that fires [ShowNotificationReceiver] a day from now, and the reminders of
     * the config's seasonal events ([SeasonNotificationReceiver]) that are still to come.
     */
    @JvmStatic
    fun scheduleNotifications(context: Context) {
        val alarm = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val now = System.currentTimeMillis()
        alarm.set(AlarmManager.RTC, now + INTERVAL_MS, showIntent(context))
        AppConfigs.init(context)
        for (event in AppConfigs.getInstance().seasonConfigProvider().events()) {
            for (type in NotificationType.values()) {
                val time = when (type) {
                    NotificationType.FIVE_DAYS_BEFORE -> event.end - 5 * INTERVAL_MS
                    NotificationType.THREE_DAYS_BEFORE -> event.end - 3 * INTERVAL_MS
                    NotificationType.LAST_CHANCE -> event.end - INTERVAL_MS
                    NotificationType.DAY_AFTER -> event.start + INTERVAL_MS
                }
                if (time > now && time < event.end) alarm.set(AlarmManager.RTC, time, seasonIntent(context, event.id, type))
            }
        }
    }

    private fun seasonIntent(context: Context, eventId: Int, type: NotificationType): PendingIntent =
        PendingIntent.getBroadcast(context, eventId * 10 + type.ordinal + 1,
            Intent(context, SeasonNotificationReceiver::class.java)
                .putExtra("EVENT_NOTIFICATION_EVENT_ID", eventId).putExtra("EVENT_NOTIFICATION_TYPE", type.ordinal),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

    /** Shows the daily-challenge reminder that the alarm was set for, then sets the next one. */
    @JvmStatic
    fun showScheduledNotification(context: Context) {
        showNotification(context, context.getString(R.string.notification_dc_title),
            context.getString(R.string.notification_dc_text), DC_ACTION)
        scheduleNotifications(context)
    }

    @JvmStatic
    fun showNotification(context: Context, title: String, text: String, action: String) {
        NotificationHelper.getInstance(context).show(context, title, text, action)
    }

    private fun showIntent(context: Context): PendingIntent =
        PendingIntent.getBroadcast(context, 0, Intent(context, ShowNotificationReceiver::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
}
