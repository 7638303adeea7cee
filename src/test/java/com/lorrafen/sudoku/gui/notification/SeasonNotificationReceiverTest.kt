package com.lorrafen.sudoku.gui.notification

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.google.gson.JsonParser
import configs.AppConfigs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import progress.EventProgress
import seasons.NotificationType

/** The season reminders, with the events that the remote config defines (MainGame starts). */
@RunWith(RobolectricTestRunner::class)
class SeasonNotificationReceiverTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private fun defineEvent(id: Int, start: Long, end: Long) {
        val params = """{"seasonal_events": [{"id": $id, "name": "Spring", "type": "map", "start": $start,
            "end": $end, "levels_count": 30, "badge": {"theme": "spring", "notifications": {
            "last_chance": {"title": "app_name", "text": "Last chance to finish the season"},
            "three_days_before": {"title": "Three days left", "text": "Finish the season"}}}}]}"""
        AppConfigs.getInstance().seasonConfigProvider().update(JsonParser.parseString(params).asJsonObject)
    }

    private fun receive(id: Int, type: NotificationType) = SeasonNotificationReceiver().onReceive(app,
        Intent().putExtra("EVENT_NOTIFICATION_EVENT_ID", id).putExtra("EVENT_NOTIFICATION_TYPE", type.ordinal))

    /** The reminders are scheduled with the daily one (boot, start); the last chance's alarm reminds a started season. */
    @Test
    fun lastChanceRemindsAPlayerWhoStartedTheSeason() {
        val now = System.currentTimeMillis()
        defineEvent(7, now - 1000, now + 4 * 86_400_000L)
        EventProgress(app, 7).isLevelStarted = true
        BootNotificationReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as android.app.AlarmManager).scheduledAlarms
            .map { shadowOf(it.operation).savedIntent }.filter { it.hasExtra("EVENT_NOTIFICATION_TYPE") }
        // three days before the end, the last day, the day after the start (five days before is past)
        assertEquals(listOf(1, 2, 3), alarms.map { it.getIntExtra("EVENT_NOTIFICATION_TYPE", -1) }.sorted())
        val lastChance = alarms.single { it.getIntExtra("EVENT_NOTIFICATION_TYPE", -1) == NotificationType.LAST_CHANCE.ordinal }
        (Class.forName(lastChance.component!!.className).getDeclaredConstructor().newInstance() as android.content.BroadcastReceiver)
            .onReceive(app, lastChance)
        val shown = shadowOf(notifications).allNotifications.single()
        assertEquals(app.getString(com.lorrafen.sudoku.R.string.app_name), shadowOf(shown).contentTitle)
        assertEquals("Last chance to finish the season", shadowOf(shown).contentText)
    }

    @Test
    fun remindersThatNoLongerFitTheProgressAreNotShown() {
        val now = System.currentTimeMillis()
        defineEvent(7, now - 1000, now + 86_400_000)
        receive(7, NotificationType.LAST_CHANCE) // not started
        EventProgress(app, 7).level = 31 // every level won
        receive(7, NotificationType.THREE_DAYS_BEFORE)
        receive(7, NotificationType.DAY_AFTER) // no template
        receive(8, NotificationType.LAST_CHANCE) // no such event
        defineEvent(9, now - 2000, now - 1000)
        EventProgress(app, 9).isLevelStarted = true
        receive(9, NotificationType.LAST_CHANCE) // ended
        assertTrue(shadowOf(notifications).allNotifications.isEmpty())
    }
}
