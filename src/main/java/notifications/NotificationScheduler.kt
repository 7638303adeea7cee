package notifications

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.gui.notification.ShowNotificationReceiver
import qe.NotificationHelper

/** Schedules the daily-challenge reminder with the alarm manager and shows notifications. */
object NotificationScheduler {

    const val DC_ACTION = "com.lorrafen.sudoku.action.DC_NOTIFICATION"
    private const val INTERVAL_MS = AlarmManager.INTERVAL_DAY

    /** (Re)sets the alarm that fires [ShowNotificationReceiver] a day from now. */
    @JvmStatic
    fun scheduleNotifications(context: Context) {
        val alarm = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarm.set(AlarmManager.RTC, System.currentTimeMillis() + INTERVAL_MS, showIntent(context))
    }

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
