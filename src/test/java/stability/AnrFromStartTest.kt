package stability

import analytics.Analytics
import analytics.EventConsumer
import app.valderia.ValdeRiaStore
import com.lorrafen.analytics.event.Event
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystemClock
import testing.withAdsFromStart

/**
 * The stability tracker that the ads facade's start-up makes (AdsManager.initComponents), from the ads module's start:
 * once the app is in the foreground, a main thread that does not answer for 5 s (the test thread holds it while the clock
 * moves on) crosses the ANR threshold and the tracker sends ad_anr.
 * (After com.lorrafen.ads.unity.AdsPluginTest: the start's consent lets the process's waiting facade end its start.)
 */
@RunWith(RobolectricTestRunner::class)
class AnrFromStartTest {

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
        withAdsFromStart("{}") { _, _ ->
            // The player is on a screen: from here the main thread runs nothing, its heartbeats stay queued while the clock moves on.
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
}
