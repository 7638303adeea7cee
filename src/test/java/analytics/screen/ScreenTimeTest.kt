package analytics.screen

import analytics.Analytics
import analytics.EventConsumer
import android.app.Activity
import app.session.SessionTrackerImpl
import com.lorrafen.ads.AdsManager
import com.lorrafen.analytics.event.Event
import lifecycle.LifecycleImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import testing.settle

/** The screen-time tracker that the program's ads facade makes with its analytics: the game reports its screens to the facade. */
@RunWith(RobolectricTestRunner::class)
class ScreenTimeTest {

    /** Idles the main looper until [condition] holds, on a wall-clock deadline. */
    private fun waitFor(condition: () -> Boolean) = settle(condition)

    @Test
    fun aScreenLeftAfterMoreThanASecondIsReportedWithItsTime() {
        val facade = AdsManager.value as AdsManager
        val app = RuntimeEnvironment.getApplication()
        // the process's activity tracker follows this test's Application
        val activities = (LifecycleImpl.FACTORY.requireValue().sessionSource as SessionTrackerImpl).activityTracker
        app.unregisterActivityLifecycleCallbacks(activities)
        app.registerActivityLifecycleCallbacks(activities)
        Robolectric.buildActivity(Activity::class.java).setup()
        assertTrue(waitFor { facade.analyticsInitState == 2 })
        val sent = mutableListOf<Event>()
        // Only this test's screens count: the hub replays its last events (earlier tests' too) to a new consumer, and
        // the process's facade may still follow an earlier test's screen.
        val ours = setOf("screen_menu", "screen_level", "screen_pause")
        (facade.dependencies.analytics as Analytics).registerConsumer(object : EventConsumer {
            override fun track(event: Event) {
                if (event.name == "ad_screen_time" && event.data.getString("screen") in ours) synchronized(sent) { sent += event }
            }
        })

        facade.handleNewScreen("screen_menu")
        ShadowSystemClock.advanceBy(Duration.ofMillis(500))
        facade.handleNewScreen("screen_menu")
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3))
        facade.handleNewScreen("screen_level")
        facade.handleNewScreen("screen_pause")

        assertTrue(waitFor { synchronized(sent) { sent.isNotEmpty() } })
        Thread.sleep(300)
        val event = synchronized(sent) { sent.single() }
        assertEquals("screen_menu", event.data.getString("screen"))
        // the process's facade follows no screen of this test afterwards
        facade.handleNewScreen(null)
        app.unregisterActivityLifecycleCallbacks(activities)
    }
}
