package com.lorrafen.battery

import analytics.EventConsumer
import analytics.Analytics
import analytics.AnalyticsTracker
import config.Config
import lifecycle.LifecycleImpl
import android.app.Activity
import android.content.Intent
import android.os.BatteryManager as SystemBattery
import android.os.Looper
import app.activity2.ActivityTrackerImpl
import app.config2.BatteryConfigDto
import app.config2.ConfigDto
import application.ApplicationTrackerImpl
import battery.consumption.BatteryConsumptionTracker
import battery.consumption.TrackerDependencies
import battery2.BatteryInfoProviderImpl
import com.google.gson.JsonDeserializer
import com.lorrafen.analytics.event.Event
import config.ConfigSource
import config.Mapper
import app.time.Clock
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import network2.ConnectionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Battery tracking, as BatteryManager builds it at start: intervals in the foreground, reported to analytics. */
@RunWith(RobolectricTestRunner::class)
class BatteryManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val events = CopyOnWriteArrayList<Event>()

    /** The config server's answer with the battery block: tracking on or off, an interval in seconds. */
    private class BatteryConfig(enabled: Int, seconds: Long) : ConfigSource {
        private val dto = ConfigDto(battery = BatteryConfigDto(BatteryConfigDto.ConsumptionConfigDto(enabled, seconds)))
        override fun <T> fetchConfig(eventType: Mapper<T>, singleFetch: Boolean): Flow<T> = flowOf(eventType.map(dto))
        override fun loadConfig(configDeserializer: JsonDeserializer<*>): Flow<Any?> = emptyFlow()
        override fun setUserGroup(userGroup: String?) = Unit
        override val stateFlow = MutableSharedFlow<Unit>()
    }

    private fun battery(level: Int) = app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
        .putExtra(SystemBattery.EXTRA_LEVEL, level).putExtra(SystemBattery.EXTRA_TEMPERATURE, 312)
        .putExtra(SystemBattery.EXTRA_HEALTH, SystemBattery.BATTERY_HEALTH_GOOD))

    /**
     * The tracker as BatteryManager makes it, on this test's application (the start-up's trackers
     * were registered on the process's first test application), with analytics recorded.
     */
    private fun start(config: ConfigSource) {
        val activities = ActivityTrackerImpl().also { app.registerActivityLifecycleCallbacks(it) }
        val analytics = object : AnalyticsTracker {
            override fun track(event: Event) { events += event }
            override fun putExtra(value: Any?, key: String) = Unit
            override fun removeExtra(key: String) = Unit
            override fun registerConsumer(consumer: EventConsumer) = Unit
        }
        BatteryConsumptionTracker(config, ApplicationTrackerImpl(app, activities), Clock(), BatteryInfoProviderImpl(app),
            TrackerDependencies(analytics, ConnectionManager.getOrCreate(app)))
        // its listeners start on the main looper, as at the program's start, before any screen opens
        seconds(1)
    }

    /** Virtual seconds on the main looper, where the timer ticks. */
    private fun seconds(n: Int) = repeat(n) {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun aForegroundIntervalIsReportedWithTheReadingsAtItsStartAndEnd() {
        assertNotNull(BatteryManager.value)
        battery(80)
        // the manager as the start-up makes it, on the process's trackers and analytics, with the config's battery block
        val activities = (LifecycleImpl.FACTORY.requireValue() as LifecycleImpl).activityTracker
        app.unregisterActivityLifecycleCallbacks(activities)
        app.registerActivityLifecycleCallbacks(activities)
        activities.activityStates.clear()
        activities.startedCount = 0
        // the app tracker's state then follows this application's screens: none open
        Robolectric.buildActivity(Activity::class.java).setup().pause().stop().destroy()
        Analytics.getInstance().registerConsumer(object : EventConsumer { override fun track(event: Event) { events += event } })
        val config = Config.value
        Config.value = BatteryConfig(enabled = 1, seconds = 30)
        try { BatteryManager(app) } finally { Config.value = config }
        seconds(1)
        // in the background nothing is tracked
        seconds(70)
        assertTrue(events.none { it.name == "battery_consumption" })
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        // the first tick (30 s) opens an interval, the second (60 s) closes and reports it
        seconds(45)
        battery(77)
        seconds(30)
        val interval = events.first { it.name == "battery_consumption" }.data
        assertEquals(80 to 77, interval.getInt("level_start") to interval.getInt("level_end"))
        assertEquals("31.2", interval.getString("temperature_end"))
        assertEquals("false", interval.getString("charged"))
        screen.pause().stop().destroy()
    }

    @Test
    fun pluggingInDuringAnIntervalMarksItCharged() {
        battery(80)
        start(BatteryConfig(enabled = 1, seconds = 30))
        Robolectric.buildActivity(Activity::class.java).setup()
        seconds(45)
        app.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
        seconds(30)
        assertEquals("true", events.first { it.name == "battery_consumption" }.data.getString("charged"))
    }

    @Test
    fun aConfigThatTurnsTrackingOffReportsNothing() {
        battery(80)
        start(BatteryConfig(enabled = 0, seconds = 30))
        Robolectric.buildActivity(Activity::class.java).setup()
        seconds(100)
        assertTrue(events.none { it.name == "battery_consumption" })
    }
}
