package app.consent2

import android.app.Activity
import android.app.Application
import sessions.Sessions
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import analytics.Analytics
import analytics.AnalyticsTracker
import analytics.EventConsumer
import app.agate.AgatePrefs
import app.agate2.isBlocked
import app.consent.gdpr.AdsConsentState
import com.google.android.play.agesignals.AgeSignalsException
import com.google.android.play.agesignals.AgeSignalsManagerFactory
import com.google.android.play.agesignals.AgeSignalsResult
import com.google.android.play.agesignals.testing.FakeAgeSignalsManager
import com.lorrafen.analytics.event.Event
import consent.applies.ConsentMode
import consent.applies.ConsentRegion
import consent.server.ConsentServer
import network2.ConnectionManager
import networkstate.NetworkState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.util.concurrent.TimeUnit
import testing.onlineWithAdId

/** The consent manager's flow, from the region check on the consent server (its stand-in) to the end. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConsentFlowTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private var country = "DE"
    // In the US the consent server turns the age gate on: up to 12 blocked, up to 15 non-personalised ads.
    private val server = ConsentServer({ country }, ageGates = mapOf("US" to "2;12:1;15:3"))
    private val playAgeSignals = AgeSignalsManagerFactory.create(context) as FakeAgeSignalsManager

    init {
        // The device is online, and its Play services know the ad id.
        onlineWithAdId(context)
        System.setProperty("consent.server.url", server.url)
    }

    /** The process's session tracker and connection manager: given back after each test. */
    private val programSessions = Sessions.value
    private val programConnection = ConnectionManager.value
    private val programComponents = ConsentManagerFactory.components
    private val programAnalytics = Analytics.FACTORY.value

    @After
    fun stop() {
        Sessions.value = programSessions
        ConnectionManager.value = programConnection
        ConsentManagerFactory.components = programComponents
        Analytics.FACTORY.value = programAnalytics
        playAgeSignals.setNextAgeSignalsException(AgeSignalsException(AgeSignalsException.API_NOT_AVAILABLE))
        server.stop()
        System.clearProperty("consent.server.url")
    }

    private val manager: ConsentManager2 by lazy {
        // This test's application gets its own session tracker (the process's one is static).
        Sessions.value = Sessions::class.java.getDeclaredConstructor(Context::class.java)
            .apply { isAccessible = true }.newInstance(context)
        ConnectionManager.value = ConnectionManager(context)
        ConsentManagerFactory.create(context) as ConsentManager2
    }

    private fun startCheck(): List<ConsentState> {
        val states = manager.observeState().test()
        val started = manager.start().test()
        // The region check waits for the first session: the user opens a screen.
        Robolectric.buildActivity(Activity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(started.awaitTerminalEvent(10, TimeUnit.SECONDS))
        return ArrayList(states.awaitCount(1).values()).distinct()
    }

    /** The consent params of the consent screens' events, from the listeners built with the manager. */
    private fun consentParams() = Event.Builder("consent")
        .also { ConsentManagerFactory.components!!.consentFlow.onEvent(it) }.build().data

    private fun finished(): Boolean {
        shadowOf(Looper.getMainLooper()).idle()
        return manager.awaitConsent().blockingAwait(2, TimeUnit.SECONDS)
    }

    @Test
    fun aNewUserInAGdprRegionIsAskedForTheAdsConsentAndThenFinishes() {
        assertEquals(listOf(ConsentState.SHOW_EASY_CONSENT), startCheck())
        assertEquals(ConsentRegion.EU, manager.consentRegionDetector.getRegion())
        assertEquals("ad-id", server.requests.last()["x-easy-eaid"])
        assertEquals(1, consentParams().getInt("applies"))

        manager.onEasyConsentGranted()
        assertEquals(ConsentState.SHOW_ADS_CONSENT, manager.consentStateUpdate.value)
        assertEquals(false, finished())

        manager.onPrivacyConsentGranted()
        assertEquals(ConsentState.FINISH, manager.consentStateUpdate.value)
        assertTrue(finished())
        assertEquals(AdsConsentState.ACCEPTED, manager.gdprConsent().getState())
        assertEquals(AdsConsentState.ACCEPTED, manager.agapConsent().getState())
        assertEquals("accepted", consentParams().getString("consent_easy_state"))
        assertEquals("accepted", consentParams().getString("consent_gdpr_state"))
        // The accepted GDPR consent waits for the sync to the consent server.
        assertEquals(1L, manager.dispatcher.publishedState.value.requestedGeneration)
    }

    @Test
    fun elsewhereTheEasyConsentEndsTheFlow() {
        country = "JP"
        assertEquals(listOf(ConsentState.SHOW_EASY_CONSENT), startCheck())
        assertEquals(ConsentRegion.OTHER, manager.consentRegionDetector.getRegion())

        manager.onEasyConsentGranted()
        assertEquals(ConsentState.FINISH, manager.consentStateUpdate.value)
        assertTrue(finished())
        assertEquals(AdsConsentState.UNKNOWN, manager.gdprConsent().getState())
        assertEquals(0, consentParams().getInt("applies"))

        // A returning user: the stored decision ends the next start's flow at once.
        val next = ConsentManagerFactory.create(context) as ConsentManager2
        val states = next.observeState().test()
        assertTrue(next.start().blockingAwait(10, TimeUnit.SECONDS))
        assertEquals(listOf(ConsentState.FINISH), ArrayList(states.awaitCount(1).values()).distinct())
        assertTrue(next.awaitConsent().blockingAwait(2, TimeUnit.SECONDS))
    }

    @Test
    fun aConsentSyncThatFailsIsForcedAndGoesWithTheNextChange() {
        country = "JP"
        startCheck()
        val sync = manager.dispatcher.publishedState
        server.stop()
        manager.onEasyConsentGranted()
        awaitUntil { sync.value.shouldSync }
        assertTrue(sync.value.shouldSync)

        val next = ConsentServer({ country })
        System.setProperty("consent.server.url", next.url)
        manager.doNotSellConsent().setState(consent.ccpa.DoNotSellState.REJECTED)
        val iab = android.preference.PreferenceManager.getDefaultSharedPreferences(context)
        awaitUntil { iab.contains("IABGPP_6_String") }
        next.stop()
        val body = next.syncs.single().second
        assertEquals(1, body.getJSONObject("consent_easy").getInt("state"))
        assertEquals(0, body.getJSONObject("consent_ads").getInt("applies"))
        assertEquals(1, body.getJSONObject("consent_ads").getJSONObject("ccpa").getInt("state"))
        // The server's answer, the US privacy section of the do-not-sell choice, is stored for the ad SDKs.
        assertEquals("6" to "1YYN", iab.getString("IABGPP_GppSID", null) to iab.getString("IABGPP_6_String", null))
        assertEquals("1YYN", iab.getString("IABUSPrivacy_String", null))
        assertEquals(false, sync.value.shouldSync)

        // An answer without the US privacy section takes the earlier one's values back out.
        val later = ConsentServer({ country })
        System.setProperty("consent.server.url", later.url)
        manager.doNotSellConsent().setState(consent.ccpa.DoNotSellState.UNKNOWN)
        awaitUntil { !iab.contains("IABUSPrivacy_String") }
        later.stop()
        assertEquals(listOf(false, false), listOf("IABGPP_6_String", "IABGPP_GppSID").map(iab::contains))
    }

    private fun awaitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!condition() && System.currentTimeMillis() < end) Thread.sleep(20)
    }

    @Test
    fun aDeviceThatLimitsAdTrackingIsStoredSoAndTheSyncSaysIt() {
        country = "JP"
        val limitAd = mutableListOf<Int>()
        Analytics.FACTORY.value = object : AnalyticsTracker {
            override fun track(event: com.lorrafen.analytics.event.Event) {
                if (event.name == "gdpr_lat_state_changed") synchronized(limitAd) { limitAd += event.data.getInt("limit_ad") }
            }
            override fun putExtra(value: Any?, key: String) = Unit
            override fun removeExtra(key: String) = Unit
            override fun registerConsumer(consumer: EventConsumer) = Unit
        }
        val actualAdInfo = identification.Identification::class.java.getDeclaredField("adInfoActualAsync").apply { isAccessible = true }
        val device = identification.Identification.getOrCreate(context)
        val programAdInfo = actualAdInfo.get(device)
        actualAdInfo.set(device, suspend { com.google.android.gms.ads.identifier.AdvertisingIdClient.Info("ad-id", true) })
        try {
            startCheck()
            manager.onEasyConsentGranted()
            // (An earlier test's sync may reach this server too: its device did not limit ad tracking.)
            fun synced() = synchronized(server.syncs) { server.syncs.map { it.second.getJSONObject("consent_ads").getInt("limit_ad_tracking") } }
            awaitUntil { 1 in synced() }
            assertTrue(ConsentManagerFactory.components!!.latProvider.enabled)
            assertTrue(1 in synced())
            assertTrue(synchronized(limitAd) { 1 in limitAd })
        } finally {
            actualAdInfo.set(device, programAdInfo)
        }
    }

    @Test
    fun elsewhereTheSyncedConsentReportsNoAnalyticsPartnerAsGranted() {
        country = "JP"
        val reported = mutableListOf<String?>()
        Analytics.FACTORY.value = object : AnalyticsTracker {
            override fun track(event: com.lorrafen.analytics.event.Event) {
                if (event.name == "gdpr_consent_sent" && event.data.getInt("applies") == 0) synchronized(reported) { reported += event.data.getString("consent_analytics_state") }
            }
            override fun putExtra(value: Any?, key: String) = Unit
            override fun removeExtra(key: String) = Unit
            override fun registerConsumer(consumer: EventConsumer) = Unit
        }
        startCheck()
        manager.onEasyConsentGranted()
        awaitUntil { synchronized(reported) { reported.isNotEmpty() } }
        // E-privacy does not apply here: no partner counts as granted (the age gate's basic action allows them).
        assertTrue(synchronized(reported) { reported.isNotEmpty() && reported.all { it!!.matches(Regex("0+")) } })
    }

    @Test
    fun aFailedRegionCheckFallsBackToTheEuAsAManualRegion() {
        server.stop()
        assertEquals(listOf(ConsentState.SHOW_EASY_CONSENT), startCheck())
        assertEquals(ConsentRegion.EU, manager.consentRegionDetector.getRegion())
        assertEquals(ConsentMode.MANUAL, manager.consentRegionDetector.regionSource)

        // Online, the manual EU region still asks for the ads consent.
        manager.onEasyConsentGranted()
        assertEquals(ConsentState.SHOW_ADS_CONSENT, manager.consentStateUpdate.value)
    }

    @Test
    fun aDeviceOnlineBeforeAnyScreenOpensGetsTheServersRegionOnceASessionStarts() {
        country = "JP"
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val online = connectivity.getNetworkCapabilities(connectivity.activeNetwork)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
        manager // built offline
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        shadowOf(connectivity).networkCallbacks.forEach { it.onCapabilitiesChanged(connectivity.activeNetwork!!, online) }
        Thread.sleep(300) // the online signal's region check gets its turn before any screen opens

        assertEquals(listOf(ConsentState.SHOW_EASY_CONSENT), startCheck())
        assertEquals(ConsentRegion.OTHER, manager.consentRegionDetector.getRegion())
        assertEquals(ConsentMode.SERVER, manager.consentRegionDetector.regionSource)
    }

    @Test
    fun aDeviceThatComesOnlineWhileTheServerFailsChecksTheRegionOnce() {
        // The server takes each applies request and drops its connection: the request fails.
        val failing = ConsentServer({ throw IllegalStateException("the consent server fails") })
        System.setProperty("consent.server.url", failing.url)
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
        manager // built offline
        Robolectric.buildActivity(Activity::class.java).setup() // a session starts
        shadowOf(Looper.getMainLooper()).idle()
        fun requests() = synchronized(failing.requests) { failing.requests.size }
        try {
            ConnectionManager.value!!.networkState.value = NetworkState(true, "wifi")
            awaitUntil { requests() >= 1 && manager.completionSync.hasComplete() }
            Thread.sleep(500) // a failed answer does not check again
            assertEquals(1, requests())
        } finally {
            ConnectionManager.value!!.networkState.value = NetworkState(false, "none")
            failing.stop()
        }
    }

    private fun ageRange(lower: Int, upper: Int) =
        AgeSignalsResult.builder().setUserStatus(1).setAgeLower(lower).setAgeUpper(upper).build()

    @Test
    fun aChildTheAgeGateCoversIsBlockedAndEveryScreenThatOpensCloses() {
        country = "US"
        playAgeSignals.setNextAgeSignalsResult(ageRange(0, 12))
        // The start check never completes for a blocked user.
        val states = manager.observeState().test()
        manager.start().subscribe()
        Robolectric.buildActivity(Activity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(ConsentState.BLOCKED_BY_AGATE), ArrayList(states.awaitCount(1).values()).distinct())
        assertTrue(AgatePrefs(context).status.isBlocked)

        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        val end = System.currentTimeMillis() + 5_000
        while (!screen.isFinishing && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aFailedAgeCheckKeepsTheLastAnswerElseTheDefaultAction() {
        country = "US"
        val issues = mutableListOf<String?>()
        Analytics.FACTORY.value = object : AnalyticsTracker {
            override fun track(event: com.lorrafen.analytics.event.Event) { if (event.name == "agate_st") issues += event.data.getString("issue") }
            override fun putExtra(value: Any?, key: String) = Unit
            override fun removeExtra(key: String) = Unit
            override fun registerConsumer(consumer: EventConsumer) = Unit
        }
        playAgeSignals.setNextAgeSignalsResult(ageRange(13, 15))
        assertEquals(listOf(ConsentState.SHOW_EASY_CONSENT), startCheck())
        assertTrue(manager.isNpaByAgate())

        // The next start: the device can't answer; the teen keeps the non-personalised ads.
        playAgeSignals.setNextAgeSignalsException(AgeSignalsException(AgeSignalsException.API_NOT_AVAILABLE))
        val next = ConsentManagerFactory.create(context) as ConsentManager2
        assertTrue(next.start().blockingAwait(10, TimeUnit.SECONDS))
        assertTrue(next.isNpaByAgate())
        assertEquals(listOf<String?>("fallback_skipped"), issues)

        // Without an earlier answer the config's default action (basic) applies.
        AgatePrefs(context).prefs.edit().clear().commit()
        val fresh = ConsentManagerFactory.create(context) as ConsentManager2
        assertTrue(fresh.start().blockingAwait(10, TimeUnit.SECONDS))
        assertEquals(app.agate2.AGateAction.BASIC, fresh.agate().configHolder.state.value.flags)
        assertEquals(listOf<String?>("fallback_skipped", "api_unavailable"), issues)
    }
}
