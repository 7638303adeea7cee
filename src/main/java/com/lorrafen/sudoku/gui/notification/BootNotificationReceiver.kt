/*
 * Reschedules the app's notifications through NotificationScheduler when the device finishes
 * booting; any other action is only logged along with the night-theme state.
 */
package com.lorrafen.sudoku.gui.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import ext.isNightTheme
import notifications.NotificationScheduler

class BootNotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        val action = intent?.action
        timber.log.Timber.d("SudokuNotification boot onReceive: $action, ${context.isNightTheme}")
        if (Intent.ACTION_BOOT_COMPLETED == action) {
            NotificationScheduler.scheduleNotifications(context)
        }
    }
}
