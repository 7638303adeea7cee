package app.ads.tracking

import ads.firstparty.FirstPartyEventSource
import analytics.Analytics
import analytics.EventConsumer
import analytics.FullAnalytics
import android.app.Activity
import android.content.Context
import android.os.Looper
import app.consent.gpp.AnalyticsBundleHolder
import app.consent.gpp.FirstPartyEventConsumer
import app.event.CustomEvent
import app.event.RevenueEvent
import app.events2.DefaultEventComponents
import app.firstparty.DefaultDependencyHolder
import app.impression.AdInfo2
import app.impression.BaseAdInfo
import app.impression.RandomImpressionId
import app.rewarded.RewardedEventTracker
import app.valderia.InterstitialDelayGate
import app.valderia.ValdeRiaStore
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import com.lorrafen.ads.MediationSdkConfig
import com.lorrafen.analytics.event.Event
import events.ImpressionEventSinkImpl
import interstitial2.InterstitialEventLogger
import app.time.Clock
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sessions.Sessions

/** The ad event trackers turn an ad's show callbacks into analytics, revenue and first-party uploads. */
@RunWith(RobolectricTestRunner::class)
class AdEventTrackersTest {

    private class Received : EventConsumer {
        val events = Channel<Event>(Channel.UNLIMITED)
        override fun track(event: Event) { events.trySend(event) }
        fun next(name: String): Event? = runBlocking {
            withTimeoutOrNull(2000) { while (true) { val e = events.receive(); if (e.name == name) return@withTimeoutOrNull e } ; null }
        }
    }

    /** A first-party network that counts the impressions uploaded to it. */
    private class Source(override var isEnabled: Boolean, val fails: Boolean = false) : FirstPartyEventSource {
        val uploads = Channel<AdType>(Channel.UNLIMITED)
        override fun createImpressionEvent(adType: AdType, impressionData: AdInfo2): AnalyticsBundleHolder? {
            if (fails) error("network down")
            uploads.trySend(adType); return null
        }
        override fun createRevenueEvent(adType: AdType, impressionData: AdInfo2): AnalyticsBundleHolder? = null
        override fun uploadEvent(event: AnalyticsBundleHolder) = Unit
        fun next(): AdType? = runBlocking { withTimeoutOrNull(2000) { uploads.receive() } }
    }

    private val programSessions = Sessions.value
    private val programHub = Analytics.FACTORY.value
    private lateinit var hub: FullAnalytics
    private val received = Received()
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun startAScreen() {
        Sessions.value = Sessions::class.java.getDeclaredConstructor(Context::class.java)
            .apply { isAccessible = true }.newInstance(context)
        Analytics.FACTORY.value = null
        Analytics.FACTORY.creator = ::Analytics
        hub = Analytics.init(context) as FullAnalytics
        hub.registerConsumer(received)
        Robolectric.buildActivity(Activity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun giveTheProgramItsOwnBack() {
        Sessions.value = programSessions
        Analytics.FACTORY.value = programHub
    }

    private fun ad(type: AdType) = BaseAdInfo(
        type, RandomImpressionId(), priceValue = 2.5, createdAt = 1_000L, timeout = 4_000L,
        network = AdNetwork.ApplovinMax, networkPlacement = "max_unit",
    )

    @Test
    fun rewardedShowIsReportedWithItsTimesRevenueAndFirstPartyUpload() {
        val source = Source(isEnabled = true)
        val store = ValdeRiaStore(context)
        val di = DefaultDependencyHolder(
            store, Clock(), hub, ImpressionEventSinkImpl(MediationSdkConfig.ApplovinMaxMode),
            FirstPartyEventConsumer(mapOf(AdNetwork.ApplovinMax to source)),
        )
        val tracker = RewardedEventTracker(ad(AdType.REWARDED), true, di)

        tracker.onImpression("rewarded_gameover")
        val impression = received.next("ad_rewarded_impression")!!
        assertEquals("rewarded_gameover", impression.data.getString("placement"))
        assertEquals("3", impression.data.getString("time_request_1s"))
        assertEquals(AdType.REWARDED, source.next())

        tracker.onRevenue("rewarded_gameover")
        val revenue = (received.next("adjust_revenue_token") as CustomEvent).event as RevenueEvent
        assertEquals(0.0025, revenue.revenue, 1e-9)
        assertEquals("applovin_max_sdk", revenue.adjustMediation)
        assertEquals("max_unit", revenue.adUnitId)
    }

    @Test
    fun interstitialEventsCarryTheStoredDelayAndRevenueCanBeOff() {
        val store = ValdeRiaStore(context).apply { interstitialDelaySeconds = 45 }
        val disabled = Source(isEnabled = false)
        val failing = Source(isEnabled = true, fails = true)
        val counted = Source(isEnabled = true)
        val consumer = FirstPartyEventConsumer(
            mapOf(AdNetwork.TikTok to disabled, AdNetwork.InMobi to failing, AdNetwork.ApplovinMax to counted)
        )
        val di = DefaultEventComponents(
            store, InterstitialDelayGate(store), Clock(), hub,
            ImpressionEventSinkImpl(MediationSdkConfig.MelveLixMode), consumer,
        )
        val logger = InterstitialEventLogger(ad(AdType.INTERSTITIAL), false, di)

        logger.onAdShown("level_end")
        assertEquals(45, received.next("ad_interstitial_impression")!!.data.getInt("inter_delay"))
        // a disabled network gets nothing and a failing one does not stop the others
        assertEquals(AdType.INTERSTITIAL, counted.next())
        assertNull(runBlocking { withTimeoutOrNull(200) { disabled.uploads.receive() } })

        logger.onRevenue("level_end")
        logger.onAdClicked("level_end")
        assertEquals("ad_interstitial_click", received.next("ad_interstitial_click")!!.name)
        assertNull("revenue is off for this ad", received.next("adjust_revenue_token"))
    }
}
