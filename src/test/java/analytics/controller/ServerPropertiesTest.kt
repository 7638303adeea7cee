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
import org.junit.Assert.assertEquals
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
import standin.ServerEventsServer
import testing.onlineWithAdId
import java.time.Duration
import kotlinx.coroutines.runBlocking

/**
 * The program's controller takes each config of the server's analytics block (ServerPropertiesHandler):
 * its segment goes on every event while the config names one, and its server events switch brings the
 * device's server events to the hub. Its own sandbox: a fresh process whose start made the controller.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesShadows.Availability::class], instrumentedPackages = ["standin"])
class ServerPropertiesTest {

    @Test
    fun theServersAnalyticsBlockReachesTheProgramAtEveryConfig() {
        val app = RuntimeEnvironment.getApplication()
        val server = ConfigServer("""{"analytics": {"segment": "whales", "server_side_events": {"enabled": 1}}}""")
        val serverEvents = ServerEventsServer()
        System.setProperty("config.server.url", server.url)
        System.setProperty("server.events.url", serverEvents.url)
        try {
            onlineWithAdId(app)
            // the server holds an event for the device's ad id
            serverEvents.add(runBlocking { Identification.requireValue().getGoogleAdIdAsync()() }, "purchase_restored", "firebase",
                mapOf("sku" to "no_ads"))
            ConnectionManager.getOrCreate(app).networkState.value = NetworkState(true, "wifi")
            Identification.requireValue().setLocalIdEnabled(false)
            Identification.requireValue().setFirebaseIdEnabled(false)
            val segments = mutableListOf<String?>()
            val restored = java.util.Collections.synchronizedList(mutableListOf<String?>())
            Analytics.getInstance().registerConsumer(object : EventConsumer {
                override fun track(event: Event) {
                    if (event.name == "probe") synchronized(segments) { segments += event.data.getString("segment_ad") }
                    if (event.name == "purchase_restored") restored += event.data.getString("sku")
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
            // the session's server events, for the device's ad id
            assertTrue(waitFor { restored.isNotEmpty() })
            assertEquals(listOf("no_ads"), restored.toList())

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
            serverEvents.stop()
            System.clearProperty("config.server.url")
            System.clearProperty("server.events.url")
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
