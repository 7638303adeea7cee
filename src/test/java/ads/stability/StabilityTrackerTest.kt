package ads.stability

import analytics.Analytics
import analytics.EventConsumer
import analytics.FullAnalytics
import android.app.Activity
import android.os.Looper
import app.ads.utils.AdApplicationTracker
import app.session.SessionTrackerImpl
import app.valderia.ValdeRiaStore
import com.lorrafen.ads.AdsManager
import com.lorrafen.analytics.event.Event
import config.ConfigRepository
import device.DeviceInfo
import io.bidmachine.internal.b_2
import jalritix.ScreenIdParam
import killer.ApplicationKiller
import lifecycle.LifecycleImpl
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock

/**
 * The stability tracker, made as the ads facade's start-up makes it (AdsManager.initComponents) over the
 * program's modules: once the app is in the foreground, a main thread that does not answer for 5 s (the
 * test thread holds it while the clock moves on) crosses the ANR threshold and the tracker sends ad_anr.
 * Its own tracker, as the facade's may stand from an earlier test of this process, its watch thread ended.
 */
@RunWith(RobolectricTestRunner::class)
class StabilityTrackerTest {

    @Test
    fun aMainThreadStalledFiveSecondsInTheForegroundIsReportedAsAnAdAnr() {
        val app = RuntimeEnvironment.getApplication()
        val anrs = CopyOnWriteArrayList<Event>()
        Analytics.getInstance().registerConsumer(object : EventConsumer {
            override fun track(event: Event) {
                if (event.name == "ad_anr" && event.data.getString("screen") == "game") anrs += event
            }
        })
        val lifecycle = LifecycleImpl.FACTORY.requireValue()
        // the process's activity tracker follows this test's Application
        val activities = (lifecycle.sessionSource as SessionTrackerImpl).activityTracker
        app.unregisterActivityLifecycleCallbacks(activities)
        app.registerActivityLifecycleCallbacks(activities)
        StabilityTrackerImpl(
            config.Config.getOrCreate(app) as ConfigRepository,
            AdApplicationTracker(app, lifecycle.notEmptySession),
            emptyList(),
            ValdeRiaStore(app),
            CrashEventReporter(ScreenIdParam { "game" }, SessionParams(lifecycle.notEmptySession), Analytics.getInstance() as FullAnalytics, DeviceInfo(app)),
            b_2(),
            ApplicationKiller()
        )
        shadowOf(Looper.getMainLooper()).idle()

        // The player opens a screen: the app is in the foreground and the main-thread watcher starts.
        Robolectric.buildActivity(Activity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // From here the main thread runs nothing: its heartbeats stay queued while the clock moves on.
        val deadline = System.currentTimeMillis() + 10_000
        while (anrs.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(200)
            ShadowSystemClock.advanceBy(Duration.ofSeconds(6))
        }

        assertEquals(1, anrs.size)
        val anr = anrs.single().data
        assertEquals("no", anr.getString("type"))
        assertTrue(anr.getInt("thread_count") > 0)
        // kept for the facade's lastAnrTimeInterval (the Unity plugin's: how long ago the last ANR was; -1 before any)
        assertTrue(ValdeRiaStore(app).lastAnrTimestamp > 0)
    }

    /** The facade's start-up (made as ads.AdsModule makes it at start) reports how the last run ended. */
    @Test
    fun aRunThatEndedInACrashIsReportedAtTheNextStart() {
        val app = RuntimeEnvironment.getApplication()
        val crashes = CopyOnWriteArrayList<Event>()
        Analytics.getInstance().registerConsumer(object : EventConsumer {
            override fun track(event: Event) {
                if (event.name == "ad_crash" && event.data.getInt("thread_count") == 23) crashes += event
            }
        })
        // the last run died in a session: what the crash handler kept
        ValdeRiaStore(app).prefs.edit().putBoolean("session_interrupted", true).putInt("crash_thread_count", 23).commit()
        val processFacade = AdsManager.value
        try {
            AdsManager.value = null
            AdsManager.creator = { AdsManager(it) }
            AdsManager.getOrCreate(app)
            val deadline = System.currentTimeMillis() + 10_000
            while (crashes.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50)
        } finally {
            AdsManager.value = processFacade
        }
        assertEquals("no", crashes.single().data.getString("type"))
        // reported once: the next start finds nothing
        assertTrue("crash_thread_count" !in ValdeRiaStore(app).prefs.all)
    }
}
