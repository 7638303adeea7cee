package analytics.spent

import analytics.Analytics
import analytics.EventConsumer
import android.app.Activity
import app.session.SessionTrackerImpl
import com.lorrafen.ads.AdsManager
import com.lorrafen.analytics.event.Event
import app.session.Session
import app.session.SessionTracker
import app.valderia.ValdeRiaStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import lifecycle.LifecycleImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.settle

/** The spent-time tracker that the program's ads facade makes with its analytics at the first session. */
@RunWith(RobolectricTestRunner::class)
class SpentTimeTest {

    /** Idles the main looper until [condition] holds, on a wall-clock deadline. */
    private fun waitFor(condition: () -> Boolean) = settle(condition)

    @Test
    fun theForegroundTimeOfSessionsIsCountedAndReportedAt30Minutes() {
        val facade = AdsManager.value as AdsManager
        val app = RuntimeEnvironment.getApplication()
        // the process's activity tracker follows this test's Application
        val activities = (LifecycleImpl.FACTORY.requireValue().sessionSource as SessionTrackerImpl).activityTracker
        app.unregisterActivityLifecycleCallbacks(activities)
        app.registerActivityLifecycleCallbacks(activities)
        Robolectric.buildActivity(Activity::class.java).setup()
        assertTrue(waitFor { facade.analyticsInitState == 2 })
        val sent = mutableListOf<String>()
        (facade.dependencies.analytics as Analytics).registerConsumer(object : EventConsumer {
            override fun track(event: Event) {
                if (event.name.startsWith("ad_spent")) synchronized(sent) { sent += event.name }
            }
        })
        val store = facade.dependencies.settings
        // 29:50 counted: the session's next 10 s step reaches 30:00
        store.spentTimeSeconds = 1790
        assertTrue(waitFor { synchronized(sent) { sent.isNotEmpty() } })
        assertEquals(listOf("ad_spent30mins"), synchronized(sent) { sent.toList() })
        app.unregisterActivityLifecycleCallbacks(activities)
    }

    /** A session in the background: nothing is counted. */
    private class Background(states: Flow<Int> = flowOf(102)) : Session, SessionTracker {
        override val id = 1
        override val stateFlow = MutableStateFlow(102)
        override val state = 102
        override val isActive = true
        override val sessionFlow = emptyFlow<Boolean>()
        override val lifecycleFlow = states
        override val isInForeground = false
        override val session: Session get() = this
    }

    @Test
    fun aTotalIsReportedWhenCountedNotAgainAtTheNextStart() {
        val hub = Analytics(Analytics.AnalyticsDi(Background()))
        val sent = mutableListOf<String>()
        hub.registerConsumer(object : EventConsumer {
            override fun track(event: Event) = synchronized(sent) { sent += event.name; Unit }
        })
        val store = ValdeRiaStore(RuntimeEnvironment.getApplication())
        // an earlier run reached 30:00
        store.spentTimeSeconds = 1800
        SpentTimeTracker(Background(), store, AnalyticsHolder(hub))
        Thread.sleep(500)
        assertEquals(emptyList<String>(), synchronized(sent) { sent.toList() })

        store.spentTimeSeconds = 3600
        assertTrue(waitFor { synchronized(sent) { sent.size == 2 } })
        assertEquals(setOf("ad_spent30mins", "ad_spent60mins"), synchronized(sent) { sent.toSet() })
    }

    @Test
    fun aSessionLeftBeforeItsCountReachesTheNext10sStepCountsNothing() {
        val store = ValdeRiaStore(RuntimeEnvironment.getApplication())
        // 5 s counted: a session waits out the other 5 s of the step before it counts
        store.spentTimeSeconds = 5
        // the session comes to the foreground and leaves it at once
        SpentTimeTracker(Background(flowOf(101, 102)), store, AnalyticsHolder(Analytics(Analytics.AnalyticsDi(Background()))))
        Thread.sleep(7000)
        assertEquals(5L, store.spentTimeSeconds)
    }
}
