package analytics.controller

import analytics.Analytics
import analytics.EventConsumer
import android.app.Activity
import android.os.Looper
import com.lorrafen.analytics.event.Event
import com.lorrafen.sudoku.PlayServicesShadows
import identification.Identification
import network2.ConnectionManager
import networkstate.NetworkState
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import standin.ConfigServer
import testing.onlineWithAdId
import java.time.Duration

/**
 * The program's controller takes each config of the server's analytics block (ServerPropertiesHandler):
 * its segment goes on every event while the config names one. Its own sandbox: a fresh process whose
 * start made the controller.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesShadows.Availability::class], instrumentedPackages = ["standin"])
class ServerPropertiesTest {

    @Test
    fun theServersSegmentGoesOnEveryEventUntilALaterConfigDropsIt() {
        val app = RuntimeEnvironment.getApplication()
        val server = ConfigServer("""{"analytics": {"segment": "whales"}}""")
        System.setProperty("config.server.url", server.url)
        try {
            onlineWithAdId(app)
            ConnectionManager.getOrCreate(app).networkState.value = NetworkState(true, "wifi")
            Identification.requireValue().setLocalIdEnabled(false)
            Identification.requireValue().setFirebaseIdEnabled(false)
            val segments = mutableListOf<String?>()
            Analytics.getInstance().registerConsumer(object : EventConsumer {
                override fun track(event: Event) {
                    if (event.name == "probe") synchronized(segments) { segments += event.data.getString("segment_ad") }
                }
            })
            fun segmentNow(): String? {
                synchronized(segments) { segments.clear() }
                Analytics.getInstance().track(Event.Builder("probe").build())
                repeat(20) { if (synchronized(segments) { segments.isNotEmpty() }) return segments.first() else Thread.sleep(50) }
                return null
            }
            assertTrue(segmentNow() == null)

            // The player opens a screen: the session starts and the server's config arrives.
            ShadowSystemClock.advanceBy(Duration.ofMinutes(1))
            Robolectric.buildActivity(Activity::class.java).setup()
            assertTrue(waitFor { segmentNow() == "whales" })

            // The server's config changes; the device loses its connection and gets it back: the config
            // asked then names no segment.
            server.config = """{"analytics": {}}"""
            ShadowSystemClock.advanceBy(Duration.ofMinutes(1))
            val network = ConnectionManager.getOrCreate(app).networkState
            network.value = NetworkState(false, "none")
            Thread.sleep(300)
            network.value = NetworkState(true, "wifi")
            assertTrue(waitFor { segmentNow() == null })
        } finally {
            server.stop()
            System.clearProperty("config.server.url")
        }
    }

    private fun waitFor(condition: () -> Boolean): Boolean {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(100)
        }
        return false
    }
}
