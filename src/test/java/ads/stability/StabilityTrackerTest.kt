package ads.stability

import analytics.Analytics
import analytics.EventConsumer
import app.valderia.ValdeRiaStore
import com.lorrafen.ads.AdsManager
import com.lorrafen.analytics.event.Event
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The stability tracker of the ads facade's start-up (its ANR from the start: stability/AnrFromStartTest). */
@RunWith(RobolectricTestRunner::class)
class StabilityTrackerTest {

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
        val processFacade = AdsManager.value
        try {
            AdsManager.value = null
            AdsManager.creator = { AdsManager(it) }
            AdsManager.getOrCreate(app)
            val deadline = System.currentTimeMillis() + 60_000
            while (crashes.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50)
        } finally {
            AdsManager.value = processFacade
        }
        assertEquals("no", crashes.single().data.getString("type"))
        // reported once: the next start finds nothing
        assertTrue("crash_thread_count" !in ValdeRiaStore(app).prefs.all)
    }
}
