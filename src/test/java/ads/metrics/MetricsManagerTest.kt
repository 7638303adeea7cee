package ads.metrics

import app.ads.utils.FlowProxy
import app.coroutines2.AppScopes
import app.value.DoubleBox
import com.lorrafen.ads.AdType2
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking
import metrics.MetricsHub
import metrics.MetricsModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The ads' impressions, no-fills and cached ads, written to the metrics store the start made. */
@RunWith(RobolectricTestRunner::class)
class MetricsManagerTest {

    private val hub: MetricsHub = MetricsModule.FACTORY.getOrCreate(RuntimeEnvironment.getApplication()).store
    private val events = MutableSharedFlow<AdError2>()

    init {
        MetricsManager(hub, FlowProxy<AdError2>(AppScopes.backgroundScope).apply { replaceSources(events) })
    }

    private fun send(event: AdError2) = runBlocking {
        while (events.subscriptionCount.value == 0) Thread.sleep(10)
        events.emit(event)
    }

    private fun waitFor(condition: () -> Boolean): Boolean {
        repeat(50) {
            if (condition()) return true
            Thread.sleep(100)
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
