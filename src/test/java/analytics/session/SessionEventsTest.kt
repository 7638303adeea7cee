package analytics.session

import analytics.Analytics
import analytics.EventConsumer
import android.app.Activity
import android.os.Looper
import com.lorrafen.ads.AdsManager
import com.lorrafen.analytics.event.Event
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.settle

/**
 * The session events of the ads facade that the program's start makes (its SessionEventManager). Its own
 * sandbox: a new player's first start in a new process.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["standin", "analytics.session"])
class SessionEventsTest {

    @Test
    fun aNewPlayersStartSendsTheSessionEventsAndAnAppLeftInTheBackgroundIsReportedClosedAtTheNextStart() {
        val app = RuntimeEnvironment.getApplication()
        val sent = CopyOnWriteArrayList<Event>()
        Analytics.getInstance().registerConsumer(object : EventConsumer {
            override fun track(event: Event) { sent += event }
        })
        fun sent(name: String, reason: String? = null) =
            sent.firstOrNull { it.name == name && (reason == null || it.data.getString("reason") == reason) }?.data

        // The player opens the game: the first session starts.
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        assertTrue(settle { sent("ad_start_session") != null && sent("ad_app_opened") != null })
        val start = sent("ad_start_session")!!
        assertEquals("launch", start.getString("type"))
        assertEquals(listOf(0, 1), listOf(start.getInt("limit_ad"), start.getInt("session")))
        assertTrue(start.containsKey("ab_groups"))

        // The player leaves the game: the app is closed to the background, with no ad on screen.
        screen.pause().stop()
        assertTrue(settle { sent("ad_app_closed", "BACKGROUND") != null })
        val closed = sent("ad_app_closed", "BACKGROUND")!!
        assertEquals(listOf("no", "no", "no"), listOf("ad_type", "creativeId", "networkName").map { closed.getString(it) })
        assertTrue(closed.containsKey("time_1s"))
        // It is kept as a close for the next start, in case the system ends the process in the background.
        val kept = app.getFileStreamPath("prediction_event")
        assertTrue(settle { kept.exists() })
        assertFalse(sent("ad_app_closed", "CLOSE") != null)

        // The system ends the session in the background (then the process); the next start's ads facade sends the
        // kept close once, and keeps it no longer.
        screen.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31))
        AdsManager(app)
        assertTrue(settle { sent("ad_app_closed", "CLOSE") != null && !kept.exists() })
        assertEquals("no", sent("ad_app_closed", "CLOSE")!!.getString("ad_type"))
    }
}
