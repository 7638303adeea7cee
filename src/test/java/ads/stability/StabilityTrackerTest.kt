package ads.stability

import analytics.Analytics
import analytics.EventConsumer
import android.app.Activity
import android.os.Looper
import app.session.SessionTrackerImpl
import app.valderia.ValdeRiaStore
import com.lorrafen.ads.AdsManager
import com.lorrafen.analytics.event.Event
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import lifecycle.LifecycleImpl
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
 * The stability tracker that the ads facade's start-up makes (AdsManager.initComponents, the facade made as ads.AdsModule
 * makes it at start; its start passes no consent, which would let the process's own facade go on past its wait).
 */
@RunWith(RobolectricTestRunner::class)
class StabilityTrackerTest {

    /** A new facade as the start makes it, for [block]; the process's is given back after it. */
    private fun withFacadeStarted(block: () -> Unit) {
        val processFacade = AdsManager.value
        try {
            AdsManager.value = null
            AdsManager.creator = { AdsManager(it) }
            AdsManager.getOrCreate(RuntimeEnvironment.getApplication())
            block()
        } finally {
            AdsManager.value = processFacade
        }
    }

    /**
     * Once the app is in the foreground, a main thread that does not answer for 5 s (the test thread holds it while the
     * clock moves on) crosses the ANR threshold and the tracker sends ad_anr.
     */
    @Test
    fun aMainThreadStalledFiveSecondsInTheForegroundIsReportedAsAnAdAnr() {
        val app = RuntimeEnvironment.getApplication()
        val anrs = CopyOnWriteArrayList<Event>()
        val stalled = AtomicBoolean(false)
        Analytics.getInstance().registerConsumer(object : EventConsumer {
            override fun track(event: Event) {
                if (event.name == "ad_anr" && stalled.get()) anrs += event
            }
        })
        // the process's activity tracker follows this test's Application
        val activities = (LifecycleImpl.FACTORY.requireValue().sessionSource as SessionTrackerImpl).activityTracker
        app.unregisterActivityLifecycleCallbacks(activities)
        app.registerActivityLifecycleCallbacks(activities)
        withFacadeStarted {
            // The player opens a screen: the app is in the foreground and the main-thread watcher starts.
            Robolectric.buildActivity(Activity::class.java).setup()
            shadowOf(Looper.getMainLooper()).idle()
            // From here the main thread runs nothing: its heartbeats stay queued while the clock moves on.
            stalled.set(true)
            val deadline = System.currentTimeMillis() + 10_000
            while (anrs.isEmpty() && System.currentTimeMillis() < deadline) {
                Thread.sleep(200)
                ShadowSystemClock.advanceBy(Duration.ofSeconds(6))
            }
        }

        val anr = anrs.first().data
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
        withFacadeStarted {
            val deadline = System.currentTimeMillis() + 10_000
            while (crashes.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50)
        }
        assertEquals("no", crashes.single().data.getString("type"))
        // reported once: the next start finds nothing
        assertTrue("crash_thread_count" !in ValdeRiaStore(app).prefs.all)
    }
}
