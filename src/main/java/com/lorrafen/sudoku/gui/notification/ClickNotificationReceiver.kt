/*
 * Each received broadcast sends the app_opened_byLocal analytics event, then calls cancel on the
 * NotificationHelper instance for the given context.
 */
package com.lorrafen.sudoku.gui.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import analytics.Analytics

import qe.NotificationHelper

class ClickNotificationReceiver : BroadcastReceiver() {

    /**
     * The intent is never read, so any broadcast delivered here triggers both calls, in this
     * order.
     */
    override fun onReceive(context: Context, intent: Intent) {
        Analytics.app_opened_byLocal.send()
        NotificationHelper.getInstance(context).cancel(context)
    }
}
