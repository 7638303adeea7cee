package analytics.controller

import analytics.Analytics
import analytics.EventConsumer
import com.google.firebase.analytics.FirebaseAnalytics
import com.lorrafen.analytics.event.Event
import identification.Identification
import network2.ConnectionManager
import networkstate.NetworkState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import standin.ConfigServer
import standin.ServerEventsServer
import testing.newPlayerAcceptsTheTerms
import testing.onlineWithAdId
import testing.idleUntil
import testing.settle
import java.time.Duration
import kotlinx.coroutines.runBlocking

/**
 * The program's controller takes each config of the server's analytics block (ServerPropertiesHandler):
 * its segment goes on every event while the config names one, and its server events switch brings the
 * device's server events to the services they name. A new player's start (its own sandbox: a new process).
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["standin", "analytics.controller"])
class ServerPropertiesTest {

    @Test
    fun theServersAnalyticsBlockReachesTheProgramAtEveryConfig() {
        val app = RuntimeEnvironment.getApplication()
        val server = ConfigServer("""{"analytics": {"segment": "whales", "server_side_events": {"enabled": 1}}}""")
        val serverEvents = ServerEventsServer()
        System.setProperty("server.events.url", serverEvents.url)
        try {
            onlineWithAdId(app)
            // the server holds an event for the device's ad id, for Firebase
            val adId = runBlocking { Identification.requireValue().getGoogleAdIdAsync()() }
            serverEvents.add(adId, "purchase_restored", "firebase", mapOf("sku" to "no_ads"))
            // The player opens the game and accepts the terms: the session starts and the server's config arrives.
            newPlayerAcceptsTheTerms(server) {
                val segments = mutableListOf<String?>()
                Analytics.getInstance().registerConsumer(object : EventConsumer {
                    override fun track(event: Event) {
                        if (event.name == "probe") synchronized(segments) { segments += event.data.getString("segment_ad") }
                    }
                })
                /** The segment on an event tracked now ([NO_PROBE] while the event has not come through). */
                fun segmentNow(): String? {
                    synchronized(segments) { segments.clear() }
                    Analytics.getInstance().track(Event.Builder("probe").build())
                    if (idleUntil { synchronized(segments) { segments.isNotEmpty() } }) return segments.first()
                    return NO_PROBE
                }
                assertTrue(settle { segmentNow() == "whales" })
                // the session's server events, asked for the device's ad id, reach Firebase
                val firebase = FirebaseAnalytics.getInstance(app)
                fun restored() = firebase.loggedEvents.firstOrNull { it.getString("_name") == "purchase_restored" }
                assertTrue(settle { restored() != null })
                assertEquals("no_ads", restored()!!.getString("sku"))
                assertEquals(adId, serverEvents.requests.first())

                // The server's config changes; the device loses its connection and gets it back: the config
                // asked then names no segment.
                server.config = """{"analytics": {}}"""
                ShadowSystemClock.advanceBy(Duration.ofMinutes(1))
                val network = ConnectionManager.getOrCreate(app).networkState
                network.value = NetworkState(false, "none")
                Thread.sleep(300)
                network.value = NetworkState(true, "wifi")
                assertTrue(settle { segmentNow() == null })
            }
        } finally {
            serverEvents.stop()
            System.clearProperty("server.events.url")
        }
    }

    private companion object {
        const val NO_PROBE = "(no probe yet)"
    }
}
