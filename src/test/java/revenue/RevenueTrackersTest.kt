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
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import testing.facade
import testing.withAdsFromStart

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

    private fun waitFor(step: Duration = Duration.ZERO, condition: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(step)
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
        val replayed = AtomicBoolean()
        val facadeHub = facade.dependencies.analytics as Analytics
        facadeHub.registerConsumer(object : EventConsumer {
            override fun track(event: Event) {
                if (event.name == "ads_value") synchronized(daily) { daily += (event as RevenueEvent).revenue }
                if (event.name == "replay_end") replayed.set(true)
            }
        })
        // the hub hands a new consumer its recent events first: an event tracked now comes after them
        facadeHub.track(Event.Builder("replay_end").build())
        assertTrue(waitFor { replayed.get() })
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

    /**
     * From the program's start: the server's ads config counts 2 impressions; the game shows two interstitials through
     * MAX's stand-in, and when the player has left (the session ends), the revenue of both is sent.
     * Its own sandbox: no earlier start's facade reads the process's metrics.
     */
    @Test
    @Config(instrumentedPackages = ["standin"])
    fun theFacadesTrackerSendsTheRevenueOfEverySecondImpressionFromTheConfig() = withAdsFromStart(
        """{"interstitial": {"placements": ["start_level"], "mediator": {"network": "applovinmax"}}, "rewarded": {"enabled": 0},
            "analytics_events": {"imp_value_count": 2}, "networks": {"max": {"mediator": {"inter_ad_unit_id": "inter-unit"}}}}"""
    ) { _, _ ->
        val sent = CopyOnWriteArrayList<Double>()
        Analytics.getInstance().registerConsumer(object : EventConsumer {
            override fun track(event: Event) {
                if (event.name == "ads_value_nimpression") sent += (event as RevenueEvent).revenue
            }
        })
        facade.setAdsDisabled(false)
        store.interstitialWasShownFlow().set(true)
        // the set-up's screens are gone: the player plays on screens of its own
        activities.activityStates.clear()
        activities.startedCount = 0
        // the game shows an interstitial at two levels' starts (each once its ad has loaded)
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        repeat(2) {
            val shown = store.interstitialImpressionCount
            assertTrue(waitFor(Duration.ofSeconds(1)) { facade.showInterstitial("start_level") })
            assertTrue(waitFor { store.interstitialImpressionCount == shown + 1 })
        }
        // then the player leaves for half an hour: the session ends
        screen.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31))
        // the ads' revenue, 1 USD CPM each (the process's first facade, which the set-up replaced, keeps a tracker on the
        // same store and metrics: it may send what is left, nothing)
        assertTrue(waitFor { sent.any { Math.abs(it - 0.002) < 1e-9 } })
    }
}
