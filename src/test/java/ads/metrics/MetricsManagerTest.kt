package ads.metrics

import app.activity2.ActivityTrackerImpl
import app.ads.utils.FlowProxy
import app.coroutines2.AppScopes
import app.session.SessionTrackerImpl
import app.value.DoubleBox
import com.lorrafen.ads.AdType2
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking
import lifecycle.LifecycleImpl
import metrics.MetricsRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The ads' impressions, no-fills and cached ads, written to a metrics store made as the metrics module
 * makes it (this test's files, a session tracker of its own: nothing an earlier test wrote or started counts).
 */
@RunWith(RobolectricTestRunner::class)
class MetricsManagerTest {

    private val app = RuntimeEnvironment.getApplication()
    private val hub = MetricsRepository(
        app, SessionTrackerImpl(app, ActivityTrackerImpl()), LifecycleImpl.FACTORY.requireValue().sessionTracker
    )
    private val events = MutableSharedFlow<AdError2>()
    private val proxy = FlowProxy<AdError2>(AppScopes.backgroundScope).apply { replaceSources(events) }

    init {
        MetricsManager(hub, proxy)
    }

    /** Sends once the proxy listens to [events] and the manager to the proxy (a proxy drops what nobody hears). */
    private fun send(event: AdError2) = runBlocking {
        val managerSide = FlowProxy::class.java.getDeclaredField("sharedFlow").apply { isAccessible = true }
            .get(proxy) as MutableSharedFlow<*>
        assertTrue(waitFor { events.subscriptionCount.value > 0 && managerSide.subscriptionCount.value > 0 })
        events.emit(event)
    }

    private fun waitFor(condition: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            if (condition()) return true
            Thread.sleep(20)
        }
        return false
    }

    @Test
    fun eachAdTypeFeedsItsOwnMetrics() {
        val impressions = hub.timerRepository.getMetricData().realValue
        send(ImpressionEvent(AdType2.INTERSTITIAL, DoubleBox(0.5), DoubleBox(0.4), null))
        assertTrue(waitFor { hub.timerRepository.getMetricData().realValue == impressions + 1 })
        assertEquals(0.5, hub.sessionRepository.getMetricData().realValue.value, 1e-9)
        // no raw revenue: the bid price is the first revenue of the session
        assertEquals(listOf(DoubleBox(0.4)), hub.relayRepository.getMetricData().realValue)
        send(ImpressionEvent(AdType2.INTERSTITIAL, DoubleBox(0.5), DoubleBox(0.4), DoubleBox(0.0)))
        assertTrue(waitFor { hub.relayRepository.getMetricData().realValue == listOf(DoubleBox(0.4), DoubleBox(0.0)) })

        // a no-fill counts for the interstitial only
        val noFills = hub.flagRepository.getMetricData().realValue
        send(NoFillEvent(AdType2.BANNER))
        send(NoFillEvent(AdType2.INTERSTITIAL))
        assertTrue(waitFor { hub.flagRepository.getMetricData().realValue == noFills + 1 })
        Thread.sleep(300)
        assertEquals(noFills + 1, hub.flagRepository.getMetricData().realValue)

        val cached = hub.experimentRepository.getMetricData().realValue
        send(CachedEvent(AdType2.REWARDED, DoubleBox(1.2)))
        assertTrue(waitFor { hub.experimentRepository.getMetricData().realValue == cached + 1 })
        assertEquals(impressions + 2, hub.timerRepository.getMetricData().realValue)
    }
}
