package analytics.controller

import analytics.Analytics
import android.app.Activity
import android.os.Bundle
import android.os.Looper
import app.event.CustomEvent
import app.session.Session
import app.session.SessionTracker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import app.config2.AdsConfigDto
import app.config2.ConfigDto
import app.config2.InterstitialConfigDto
import com.google.gson.JsonDeserializer
import config.ConfigSource
import config.Mapper
import revenue.RevenueEventSender
import app.event.EventImpl
import app.event.EventInfoImpl
import com.lorrafen.analytics.event.Event
import app.consent2.ConsentManager
import app.consent2.ConsentState
import consent.applies.ConsentRegion
import com.google.firebase.analytics.FirebaseAnalytics
import com.lorrafen.sudoku.gui.dc.DcActivityPhone
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The controller takes the events of the program's screens to the analytics services, behind consent. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsControllerTest {

    /** A consent flow the test answers: FINISH once the player has given consent. */
    private class Consent : ConsentManager {
        val state: BehaviorSubject<ConsentState> = BehaviorSubject.createDefault(ConsentState.SHOW_EASY_CONSENT)
        override fun start(): Completable = Completable.complete()
        override fun observeState(): Observable<ConsentState> = state
        override fun awaitConsent(): Completable = state.filter { it == ConsentState.FINISH }.firstOrError().ignoreElement()
        override fun onEasyConsentGranted() = Unit
        override fun onPrivacyConsentGranted() = Unit
        override fun onFinalConsentProvided() = state.onNext(ConsentState.FINISH)
        override fun getStateFlow(): Observable<app.consent2.ConsentInfo> = Observable.never()
        override fun detectRegion() = ConsentRegion.OTHER
        override fun consentUpdates() = io.reactivex.Observable.never<Unit>()
        override fun showPrivacySettings() {}
    }

    private class SessionStarted : Session, SessionTracker {
        override val id = 1
        override val stateFlow = MutableStateFlow(1)
        override val state = 1
        override val isActive = true
        override val sessionFlow = emptyFlow<Boolean>()
        override val lifecycleFlow = emptyFlow<Int>()
        override val isInForeground = true
        override val session: Session get() = this
    }

    /** The remote config, as the config server sends it: `ads.interstitial.inter_ml_enabled` switches the ml events. */
    private class RemoteConfig : ConfigSource {
        val mlEnabled = MutableStateFlow(1)
        override fun <T> fetchConfig(eventType: Mapper<T>, singleFetch: Boolean): Flow<T> = mlEnabled.map {
            eventType.map(ConfigDto(ads = AdsConfigDto().copy(interstitialConfig = InterstitialConfigDto(interMlEnabled = it))))
        }
        override fun loadConfig(configDeserializer: JsonDeserializer<*>): Flow<Any?> = emptyFlow()
        override fun setUserGroup(userGroup: String?) = Unit
        override val stateFlow = MutableSharedFlow<Unit>()
    }

    private val app = RuntimeEnvironment.getApplication()
    private val remoteConfig = RemoteConfig()
    private val firebase = FirebaseAnalytics.getInstance(app)
    private val consent = Consent()
    private val programConsent = ConsentManager.FACTORY.value
    private val programHub = Analytics.FACTORY.value
    private val programController = AnalyticsController.FACTORY.value

    private lateinit var controller: AnalyticsController

    @Before
    fun startAnalyticsAsTheProgramDoes() {
        // The program's own controller gives the one Firebase its consent (not given) once its event
        // table is loaded, as its Firebase service starts taking gdpr events: each service's collector
        // subscribes to resumeFlow after its consent is given. The test's controller starts after all have.
        val until = System.currentTimeMillis() + 10000
        while (programController?.run { resumeFlow.subscriptionCount.value < adapters.size } == true &&
            System.currentTimeMillis() < until) Thread.sleep(20)
        ConsentManager.FACTORY.value = consent
        controller = AnalyticsController.create(app)
        controller.configSource = remoteConfig
        AnalyticsController.FACTORY.value = controller
        // The process's session tracker watches the first test's application; this hub stamps a
        // session of its own.
        Analytics.FACTORY.value = null
        Analytics.FACTORY.creator = { Analytics(Analytics.AnalyticsDi(SessionStarted())) }
        Analytics.init(app)
        firebase.resetAnalyticsData()
    }

    @After
    fun giveTheProgramItsOwnBack() {
        ConsentManager.FACTORY.value = programConsent
        Analytics.FACTORY.value = programHub
        AnalyticsController.FACTORY.value = programController
    }

    private fun firebaseGot(name: String, waitMs: Long): Boolean {
        val until = System.currentTimeMillis() + waitMs
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            if (firebase.loggedEvents.any { it.getString("_name") == name }) return true
            Thread.sleep(50)
        }
        return false
    }

    @Test
    fun theMainScreensEventReachesFirebaseOnceConsentIsGiven() {
        Robolectric.buildActivity(Activity::class.java).setup()
        Robolectric.buildActivity(DcActivityPhone::class.java).setup()

        assertFalse(firebaseGot("start_screen", 1000))

        consent.onFinalConsentProvided()
        assertTrue(firebaseGot("start_screen", 5000))
    }

    private fun event(name: String, services: Set<String>, gdpr: Boolean = false): Event =
        CustomEvent(EventImpl(Bundle(), name, false, false), EventInfoImpl(services, null, gdpr, false, false))

    private fun consentGiven() {
        consent.onFinalConsentProvided()
        val until = System.currentTimeMillis() + 5000
        while (!controller.settings.isConsentAccepted() && System.currentTimeMillis() < until) Thread.sleep(20)
    }

    @Test
    fun anEventGoesOnlyToTheServicesItsInfoNamesAndUnknownEventsNowhere() {
        Robolectric.buildActivity(Activity::class.java).setup()
        consentGiven()

        // Events with their own info are tracked on the hub, as the program's server events are.
        val hub = Analytics.getInstance()
        hub.track(event("for_facebook", setOf("facebook")))
        hub.track(EventImpl(Bundle(), "not_in_the_table", false, false))
        hub.track(event("for_firebase", setOf("firebase")))

        assertTrue(firebaseGot("for_firebase", 5000))
        assertFalse(firebaseGot("for_facebook", 0) || firebaseGot("not_in_the_table", 0))
    }

    @Test
    fun gdprEventsBeforeTheTermsAreDroppedAndLaterOnesSent() {
        Robolectric.buildActivity(Activity::class.java).setup()
        Analytics.getInstance().track(event("gdpr_before", setOf("firebase"), gdpr = true))
        Thread.sleep(500)
        consentGiven()
        Analytics.getInstance().track(event("gdpr_after", setOf("firebase"), gdpr = true))

        assertTrue(firebaseGot("gdpr_after", 5000))
        assertFalse(firebaseGot("gdpr_before", 0))
    }

    @Test
    fun theEventTableTakesAServiceOnlyForA1AndDropsRowsWithoutAName() {
        controller.eventConfig.updateFromCsv(
            "event_name,gdpr,adjust_token,adjust,facebook,firebase,ets,immediate\n" +
                "kept,1,tok,0,1,true,0,1\n" +
                ",0,,1,1,1,1,1\n",
            false,
        )

        val table = controller.eventConfig.config.events
        assertEquals(setOf("kept"), table.keys)
        val info = table.getValue("kept")
        assertEquals(setOf("facebook"), info.services)
        assertTrue(info.isGdprEvent() && info.isImmediate() && !info.isMl())
        assertEquals("tok", info.getAdjustToken())
    }

    @Test
    fun firebaseGetsAtMost25ParamsOfAnEvent() {
        Robolectric.buildActivity(Activity::class.java).setup()
        consentGiven()
        val crowded = event("crowded", setOf("firebase"))
        repeat(30) { crowded.data.putString("p$it", "v") }

        Analytics.getInstance().track(crowded)

        assertTrue(firebaseGot("crowded", 5000))
        val logged = firebase.loggedEvents.first { it.getString("_name") == "crowded" }
        assertEquals(25 + 1, logged.size())
    }

    private fun mlCounts(): Map<Any?, Any?> =
        kotlinx.coroutines.runBlocking { (Analytics.getInstance() as analytics.MlEventsProvider).getMlEvents() }.associate { (it as Pair<*, *>).first to it.second }

    @Test
    fun theMainScreensMlEventIsCountedAndTheCountsGoOutOnlyWithConsent() {
        Robolectric.buildActivity(Activity::class.java).setup()
        Robolectric.buildActivity(DcActivityPhone::class.java).setup()
        assertTrue(mlCounts().isEmpty())

        consentGiven()
        assertTrue(firebaseGot("start_screen", 5000))
        // the counts open once the controller tells the ml loader of the consent, just after the services hear of it
        val until = System.currentTimeMillis() + 5000
        while (mlCounts()["start_screen"] != 1 && System.currentTimeMillis() < until) Thread.sleep(50)
        val counts = mlCounts()
        assertEquals(1, counts["start_screen"])
        // Every ml event of the table is listed, the ones not sent yet with 0.
        assertEquals(0, counts["g_hint"])
    }

    @Test
    fun aCountGrowsByOneForEachEventOfItsName() {
        Robolectric.buildActivity(Activity::class.java).setup()
        consentGiven()
        repeat(3) { Analytics.getInstance().track(EventImpl(Bundle(), "g_hint", false, false)) }
        Analytics.getInstance().track(EventImpl(Bundle(), "g_undo", false, false))

        val until = System.currentTimeMillis() + 5000
        while (mlCounts()["g_hint"] != 3 && System.currentTimeMillis() < until) Thread.sleep(50)
        assertEquals(3, mlCounts()["g_hint"])
        assertFalse("g_undo" in mlCounts())
    }

    @Test
    fun theMlEventsGoOutOnlyWhileTheRemoteConfigEnablesThem() {
        remoteConfig.mlEnabled.value = 0
        Robolectric.buildActivity(Activity::class.java).setup()
        consentGiven()
        Analytics.getInstance().track(EventImpl(Bundle(), "g_hint", false, false))
        Thread.sleep(500)
        assertTrue(mlCounts().isEmpty())

        remoteConfig.mlEnabled.value = 1
        val until = System.currentTimeMillis() + 5000
        while (mlCounts()["g_hint"] != 1 && System.currentTimeMillis() < until) Thread.sleep(50)
        assertEquals(1, mlCounts()["g_hint"])
    }

    @Test
    fun theAdModulesEventsReachFirebase() {
        Robolectric.buildActivity(Activity::class.java).setup()
        consentGiven()
        RevenueEventSender(Analytics.getInstance()).trackRevenue(2.5)
        Analytics.getInstance().track(Event.Builder("ad_screen_time").build())

        assertTrue(firebaseGot("ads_value_nimpression", 5000) && firebaseGot("ad_screen_time", 5000))
        val revenue = firebase.loggedEvents.first { it.getString("_name") == "ads_value_nimpression" }
        assertEquals(2.5, revenue.getDouble(FirebaseAnalytics.Param.VALUE), 0.0)
    }

    /** A service that keeps the extras each event reached it with. */
    private class Recording(key: analytics.ConfigKey) : analytics.EventAdapter(key) {
        val got = java.util.concurrent.ConcurrentLinkedQueue<String?>()
        override fun initialize() = Unit
        override fun sendEvent(event: Event, eventInfo: app.event.EventInfo) { got += event.data.getString("own") }
        override suspend fun deleteAnalyticsData(context: android.content.Context) = Unit
    }

    @Test
    fun eventsFromSeveralThreadsReachEveryServiceWithItsOwnExtras() {
        val services = listOf(analytics.ConfigKey.FIREBASE, analytics.ConfigKey.ETS, analytics.ConfigKey.ADJUST).map(::Recording)
        val shared = AnalyticsController(controller.eventConfig, services, { consent })
        services.forEach { shared.bundles[it.key] = Bundle().apply { repeat(20) { i -> putString("p$i", it.key.id) }; putString("own", it.key.id) } }
        shared.start()
        consentGiven()
        // this controller follows the consent on its own: its services are told, then its terms count as accepted
        val acceptedBy = System.currentTimeMillis() + 5000
        while (shared.needsTermsFix() && System.currentTimeMillis() < acceptedBy) Thread.sleep(20)
        val ids = services.map { it.key.id }.toSet()
        // Plain events go through each service's registration, gdpr events through its gdpr collector.
        (1..4).map { t -> Thread { repeat(12) { shared.track(event("e$t$it", ids, gdpr = it % 2 == 0)) } }.apply { start() } }.forEach { it.join() }

        val until = System.currentTimeMillis() + 10000
        while (services.any { it.got.size < 48 } && System.currentTimeMillis() < until) Thread.sleep(50)
        services.forEach { assertEquals(List(48) { _ -> it.key.id }, it.got.toList()) }
    }
}
