package revenue

import ads.metrics.ImpressionWriter
import ads.metrics.MetricsManager
import analytics.Analytics
import analytics.EventConsumer
import android.app.Activity
import android.os.Looper
import app.ads.utils.FlowProxy
import app.coroutines2.AppScopes
import app.event.RevenueEvent
import app.session.SessionTrackerImpl
import app.valderia.ValdeRiaStore
import app.value.DoubleBox
import com.lorrafen.ads.AdType2
import com.lorrafen.ads.AdsManager
import com.lorrafen.analytics.event.Event
import lifecycle.LifecycleImpl
import metrics.MetricsRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The revenue trackers the ads facade makes, over the start's session tracker, hub and metrics
 * store: each sends what was earned since its last send, to the hub.
 */
@RunWith(RobolectricTestRunner::class)
class RevenueTrackersTest {

    private val app = RuntimeEnvironment.getApplication()
    private val lifecycle = LifecycleImpl.FACTORY.requireValue()
    private val metrics = MetricsRepository(app, lifecycle.sessionSource, lifecycle.sessionTracker)
    private val manager = MetricsManager(metrics, FlowProxy(AppScopes.backgroundScope))
    private val store = ValdeRiaStore(app)
    private val sent = mutableListOf<Event>()
    /** The n-impression trackers' own hub: the facade's tracker reports its own impressions to the process's hub. */
    private val hub = Analytics(Analytics.AnalyticsDi(lifecycle.sessionSource))

    /** The process's activity tracker follows this test's Application. */
    private val activities = (lifecycle.sessionSource as SessionTrackerImpl).activityTracker

    @Before
    fun aPlayerOpensTheGame() {
        app.unregisterActivityLifecycleCallbacks(activities)
        app.registerActivityLifecycleCallbacks(activities)
        Robolectric.buildActivity(Activity::class.java).setup()
        assertTrue(waitFor { runCatching { lifecycle.sessionSource.session }.isSuccess })
    }

    @After
    fun close() = app.unregisterActivityLifecycleCallbacks(activities)

    init {
        hub.registerConsumer(object : EventConsumer {
            override fun track(event: Event) {
                if (event.name.startsWith("ads_value")) synchronized(sent) { sent += event }
            }
        })
    }

    /** An ad shown: what the ads' impression writer stores, and the session change that shows it. */
    private fun impression(type: AdType2, revenue: Double) {
        metrics.batchSet(ImpressionWriter(type, manager, DoubleBox(revenue), null, DoubleBox(revenue)))
    }

    private fun sessionChanged() =
        listOf(metrics.counterRepository, metrics.timerRepository, metrics.gaugeRepository).forEach { it.onSessionChanged() }

    /** The revenues sent under [name] (the hub hands a new consumer its recent events too). */
    private fun revenues(name: String): List<Double> =
        synchronized(sent) { sent.filter { it.name == name }.map { (it as RevenueEvent).revenue } }

    private fun waitFor(condition: () -> Boolean): Boolean {
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(100)
        }
        return false
    }

    @Test
    fun everyNImpressionsSendTheRevenueEarnedSinceTheLastSend() {
        impression(AdType2.BANNER, 500.0)
        // A first start counts from the totals it finds and sends nothing for them.
        RevenueNImpressionTracker(3, metrics, store, RevenueEventSender(hub), false)
        impression(AdType2.BANNER, 1000.0)
        impression(AdType2.INTERSTITIAL, 2000.0)
        sessionChanged()
        Thread.sleep(300)
        assertTrue(revenues("ads_value_nimpression").isEmpty())
        impression(AdType2.REWARDED, 500.0)
        sessionChanged()
        assertTrue(waitFor { revenues("ads_value_nimpression") == listOf(3.5) })

        // A later start with another threshold sends what is pending and counts anew.
        impression(AdType2.BANNER, 250.0)
        RevenueNImpressionTracker(5, metrics, store, RevenueEventSender(hub), false)
        assertTrue(waitFor { revenues("ads_value_nimpression") == listOf(3.5, 0.25) })
        assertEquals(5, store.nImpressionConfigCount)
    }

    @Test
    fun theFacadesTrackerSendsTheDailyRevenueAtTheFirstSessionStartOfADay() {
        // The tracker the ads facade made at its analytics start, over the facade's metrics, store and hub.
        val facade = AdsManager.value as AdsManager
        assertTrue(waitFor { facade.analyticsInitState == 2 })
        val metrics = facade.dependencies.coroutineScope.store
        val store = facade.dependencies.settings
        val daily = mutableListOf<Double>()
        (facade.dependencies.analytics as Analytics).registerConsumer(object : EventConsumer {
            override fun track(event: Event) {
                if (event.name == "ads_value") synchronized(daily) { daily += (event as RevenueEvent).revenue }
            }
        })
        Thread.sleep(300)
        synchronized(daily) { daily.clear() }
        val sentBefore = store.revenue.get()
        metrics.batchSet(ImpressionWriter(AdType2.INTERSTITIAL, MetricsManager(metrics, FlowProxy(AppScopes.backgroundScope)),
            DoubleBox(2000.0), null, DoubleBox(2000.0)))

        // A day after the install's first start, the next session's first screen sends what was
        // earned since the last send, once.
        store.flowPrefs.getLong(key = "CmNu3h55SqVQz8JX").set(System.currentTimeMillis() - 86_400_000L)
        (lifecycle.sessionSource as SessionTrackerImpl).setState(104) // the player stayed away: the session timed out
        Robolectric.buildActivity(Activity::class.java).setup()
        assertTrue(waitFor { synchronized(daily) { daily.isNotEmpty() } })
        Robolectric.buildActivity(Activity::class.java).setup()
        Thread.sleep(300)
        val sent = synchronized(daily) { daily.single() }
        assertTrue(sent >= 2.0)
        assertEquals(sentBefore + sent, store.revenue.get(), 1e-9)
    }
}
