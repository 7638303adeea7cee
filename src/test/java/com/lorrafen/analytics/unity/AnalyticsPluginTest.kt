package com.lorrafen.analytics.unity

import analytics.Analytics
import analytics.EventConsumer
import android.app.Activity
import app.session.SessionTrackerImpl
import com.lorrafen.analytics.event.Event
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sessions.Sessions
import testing.idleUntil

/**
 * The Unity host's analytics calls go to the analytics module that the program's start made: an
 * event with the game's JSON params, and the properties it sets on every event until removed.
 */
@RunWith(RobolectricTestRunner::class)
class AnalyticsPluginTest {

    private val events = mutableListOf<Event>()

    private fun received(name: String): Event? {
        idleUntil { synchronized(events) { events.any { it.name == name } } }
        return synchronized(events) { events.lastOrNull { it.name == name } }
    }

    @Test
    fun theGamesEventsCarryItsParamsAndItsPropertiesUntilRemoved() {
        Analytics.getInstance().registerConsumer(object : EventConsumer {
            override fun track(event: Event) = synchronized(events) { events += event; Unit }
        })
        // the player is in the game: a session runs (the process's session tracker follows this
        // test's application)
        val app = RuntimeEnvironment.getApplication()
        val activities = (Sessions.instance.sessionTracker as SessionTrackerImpl).activityTracker
        app.unregisterActivityLifecycleCallbacks(activities)
        app.registerActivityLifecycleCallbacks(activities)
        Robolectric.buildActivity(Activity::class.java).setup()
        app.unregisterActivityLifecycleCallbacks(activities)

        AnalyticsPlugin.AnalyticsSetProperty("pack", "classic")
        AnalyticsPlugin.AnalyticsSendEvent("level_end", """{"level": 12, "result": "win"}""")
        val end = received("level_end")!!
        assertEquals("12", end.data.getString("level"))
        assertEquals("win", end.data.getString("result"))
        assertEquals("classic", end.data.getString("pack"))

        AnalyticsPlugin.AnalyticsRemoveProperty("pack")
        AnalyticsPlugin.AnalyticsSendEvent("level_start", "{}")
        assertFalse(received("level_start")!!.data.containsKey("pack"))
    }
}
