package com.lorrafen.sudoku.gui.notification

import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import notification.LocalNotificationManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The local notifications' receivers, as the manifest names them (the process starts with MainGame). */
@RunWith(RobolectricTestRunner::class)
class NotificationReceiversTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val alarms = app.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    private val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /** Boot sets the reminder alarm; the alarm shows the reminder, which opens the launcher. */
    @Test
    fun bootSchedulesTheReminderThatShowsAndOpensDailyChallenges() {
        // the receiver that the manifest names for BOOT_COMPLETED (Robolectric delivers no broadcast to it)
        val boot = Intent(Intent.ACTION_BOOT_COMPLETED)
        val name = app.packageManager.queryBroadcastReceivers(boot, 0).single().activityInfo.name
        (Class.forName(name).getDeclaredConstructor().newInstance() as BroadcastReceiver).onReceive(app, boot)
        val alarm = shadowOf(alarms).peekNextScheduledAlarm()
        assertNotNull(alarm)
        assertTrue(alarm!!.triggerAtTime > System.currentTimeMillis() + AlarmManager.INTERVAL_HALF_DAY)

        val fired = shadowOf(alarm.operation).savedIntent
        (Class.forName(fired.component!!.className).getDeclaredConstructor().newInstance() as BroadcastReceiver).onReceive(app, fired)
        val shown = shadowOf(notifications).allNotifications.single()
        assertEquals("Daily challenge", shadowOf(shown).contentTitle)
        val open = shadowOf(shown.contentIntent).savedIntent
        assertEquals("com.lorrafen.sudoku.action.DC_NOTIFICATION", open.action)
        assertEquals(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component, open.component)

    }

    @Test
    fun otherBroadcastsToTheBootReceiverScheduleNothing() {
        BootNotificationReceiver().onReceive(app, Intent(Intent.ACTION_LOCALE_CHANGED))
        assertNull(shadowOf(alarms).peekNextScheduledAlarm())
    }

    @Test
    fun openedByNotificationIsReportedOnce() {
        val manager = LocalNotificationManager(app)
        assertFalse(manager.wasOpened())
        manager.onOpened()
        assertTrue(LocalNotificationManager(app).wasOpened())
        assertFalse(LocalNotificationManager(app).wasOpened())
    }
}
