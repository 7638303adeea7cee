package analytics

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Looper
import app.event.EventImpl
import app.event.RevenueEvent
import app.event.RevenueEventImpl
import com.lorrafen.analytics.event.Event
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sessions.Sessions

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {

    private class Received : EventConsumer {
        val events = Channel<Event>(Channel.UNLIMITED)
        override fun track(event: Event) {
            events.trySend(event)
        }
        fun next(): Event? = runBlocking { withTimeoutOrNull(2000) { events.receive() } }
    }

    private lateinit var hub: AnalyticsTracker
    private val programSessions = Sessions.value

    @After
    fun giveTheProgramItsOwnBack() {
        Sessions.value = programSessions
    }

    @Before
    fun startTheGameAndOpenAScreen() {
        // The hub is one per process, but each test gets a new MainGame: the hub that an earlier
        // test's application made watches that application's screens, so this start makes it again.
        Sessions.value = Sessions::class.java.getDeclaredConstructor(Context::class.java)
            .apply { isAccessible = true }.newInstance(RuntimeEnvironment.getApplication())
        Analytics.FACTORY.value = null
        Analytics.FACTORY.creator = ::Analytics
        hub = Analytics.init(RuntimeEnvironment.getApplication())
        // A screen coming up starts the session that stamps the events.
        Robolectric.buildActivity(Activity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aGameEventReachesEveryConsumerWithItsParamsExtrasAndSession() {
        val first = Received().also(hub::registerConsumer)
        val second = Received().also(hub::registerConsumer)
        hub.putExtra("dark", "theme_extra")

        Analytics.theme_preview.send { it.withParam(AnalyticsParams.color, "red") }

        for (consumer in listOf(first, second)) {
            val event = generateSequence { consumer.next() }.first { it.name == "theme_preview" }
            assertEquals("red", event.data.getString("color"))
            assertEquals("dark", event.data.getString("theme_extra"))
            assertTrue(event.data.containsKey("session"))
            assertTrue(event.data.getInt("seq_num") > 0)
        }
        hub.removeExtra("theme_extra")
    }

    @Test
    fun instantEventsAreNotStampedAndLateConsumersGetReplayedEvents() {
        Event.send(EventImpl(Bundle(), "instant_one", true, false))
        Thread.sleep(300)
        val late = Received().also(hub::registerConsumer)
        val event = generateSequence { late.next() }.first { it.name == "instant_one" }
        assertFalse(event.data.containsKey("seq_num"))
        assertFalse(event.data.containsKey("session"))
    }

    @Test
    fun onlyRealTimeRevenueIsTracked() {
        val consumer = Received().also(hub::registerConsumer)
        fun revenue(type: RevenueEvent.RevenueType, name: String) =
            RevenueEventImpl(type, name, Bundle(), 0.5, "USD", "net", null, null, null)
        val hub = hub as FullAnalytics
        hub.trackRevenue(revenue(RevenueEvent.RevenueType.DAILY_REVENUE, "daily"))
        hub.trackRevenue(revenue(RevenueEvent.RevenueType.REAL_TIME_REVENUE, "real_time"))
        val seen = mutableListOf<String>()
        while (seen.lastOrNull() != "real_time") seen += consumer.next()!!.name
        assertFalse("daily" in seen)
        assertNull(generateSequence { consumer.next() }.firstOrNull { it.name == "daily" })
    }
}
