package ads.stability

import analytics.Analytics
import analytics.EventConsumer
import android.app.Activity
import android.os.Looper
import app.session.SessionTrackerImpl
import com.lorrafen.ads.AdsManager
import com.lorrafen.analytics.event.Event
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
 * The ads facade's start makes the stability tracker; once the app is in the foreground, a main
 * thread that does not answer for 5 s (the test thread holds it while the clock moves on) crosses the
 * ANR threshold and the tracker sends ad_anr.
 */
@RunWith(RobolectricTestRunner::class)
class StabilityTrackerTest {

    @Test
    fun aMainThreadStalledFiveSecondsInTheForegroundIsReportedAsAnAdAnr() {
        val anrs = CopyOnWriteArrayList<Event>()
        Analytics.getInstance().registerConsumer(object : EventConsumer {
            override fun track(event: Event) {
                if (event.name == "ad_anr") anrs += event
            }
        })
        // The player opens a screen: the session starts and the facade's start-up makes the tracker.
        val app = RuntimeEnvironment.getApplication()
        val activities = (LifecycleImpl.FACTORY.requireValue().sessionSource as SessionTrackerImpl).activityTracker
        app.unregisterActivityLifecycleCallbacks(activities)
        app.registerActivityLifecycleCallbacks(activities)
        Robolectric.buildActivity(Activity::class.java).setup()
        val facade = AdsManager.value as AdsManager
        var deadline = System.currentTimeMillis() + 10_000
        while (facade.analyticsInitState != 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        ads.AdsManager.getInstance().handleNewScreen("game_play")
        shadowOf(Looper.getMainLooper()).idle()

        // From here the main thread runs nothing: its heartbeats stay queued while the clock moves on.
        deadline = System.currentTimeMillis() + 10_000
        while (anrs.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(200)
            ShadowSystemClock.advanceBy(Duration.ofSeconds(6))
        }

        assertEquals(1, anrs.size)
        val anr = anrs.single().data
        assertEquals("no", anr.getString("type"))
        assertEquals("game_play", anr.getString("screen"))
        assertTrue(anr.getInt("thread_count") > 0)
    }
}
