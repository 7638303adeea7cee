/*
 * Posts the scheduled notification through NotificationScheduler whenever this receiver gets a
 * broadcast, ignoring the intent's contents.
 */
package com.lorrafen.sudoku.gui.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import notifications.NotificationScheduler

class ShowNotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        NotificationScheduler.showScheduledNotification(context)
    }
}
