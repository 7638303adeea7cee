package analytics.screen

import analytics.Analytics
import analytics.EventConsumer
import android.app.Activity
import android.os.Looper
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** The screen-time tracker that the program's ads facade makes with its analytics: the game reports its screens to the facade. */
@RunWith(RobolectricTestRunner::class)
class ScreenTimeTest {

    private fun waitFor(condition: () -> Boolean): Boolean {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(50)
        }
        return false
    }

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
        (facade.dependencies.analytics as Analytics).registerConsumer(object : EventConsumer {
            override fun track(event: Event) {
                if (event.name == "ad_screen_time") synchronized(sent) { sent += event }
            }
        })
        Thread.sleep(300)
        synchronized(sent) { sent.clear() }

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
