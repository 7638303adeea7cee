package analytics.serverevents

import analytics.Analytics
import analytics.controller.AnalyticsController
import android.app.Activity
import android.content.Context
import android.os.Looper
import app.config2.AnalyticsConfigDto
import app.config2.ConfigDto
import app.consent2.ConsentManager
import app.consent2.ConsentState
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.JsonDeserializer
import config.Config
import config.ConfigSource
import config.Mapper
import consent.applies.ConsentRegion
import identification.Identification
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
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
import network2.ConnectionManager
import networkstate.NetworkState
import sessions.Sessions
import standin.ServerEventsServer

/** The server's events for this device reach the services they name, once the config allows them. */
@RunWith(RobolectricTestRunner::class)
class ServerEventsTest {

    /** A returning player's consent: given before the program starts. */
    private class Consent : ConsentManager {
        val state: BehaviorSubject<ConsentState> = BehaviorSubject.createDefault(ConsentState.FINISH)
        override fun start(): Completable = Completable.complete()
        override fun observeState(): Observable<ConsentState> = state
        override fun awaitConsent(): Completable = Completable.complete()
        override fun onEasyConsentGranted() = Unit
        override fun onPrivacyConsentGranted() = Unit
        override fun onFinalConsentProvided() = Unit
        override fun getStateFlow(): Observable<app.consent2.ConsentInfo> = Observable.never()
        override fun detectRegion() = ConsentRegion.OTHER
        override fun consentUpdates() = Observable.never<Unit>()
        override fun showPrivacySettings() {}
    }

    /** The config server's answer, with the analytics block's server events switch. */
    private class ServerConfig(enabled: Int) : ConfigSource {
        private val dto = ConfigDto(analytics = AnalyticsConfigDto(serverSizeEvents = AnalyticsConfigDto.ServerSideEventConfigDto(enabled)))
        override fun <T> fetchConfig(eventType: Mapper<T>, singleFetch: Boolean): Flow<T> = flowOf(eventType.map(dto))
        override fun loadConfig(configDeserializer: JsonDeserializer<*>): Flow<Any?> = emptyFlow()
        override fun setUserGroup(userGroup: String?) = Unit
        override val stateFlow = MutableSharedFlow<Unit>()
    }

    private val app = RuntimeEnvironment.getApplication()
    private val firebase = FirebaseAnalytics.getInstance(app)
    private val server = ServerEventsServer()
    private val program = listOf(ConsentManager.FACTORY.value, Analytics.FACTORY.value, AnalyticsController.FACTORY.value, Config.value, Sessions.value)
    private lateinit var adId: String
    private val network = ConnectionManager.getOrCreate(app).networkState
    private val programNetwork = network.value

    @Before
    fun start() {
        System.setProperty("server.events.url", server.url)
        network.value = NetworkState(true, "wifi")
        // The device's ad id (Play services), which the request names.
        val adInfo = Identification::class.java.getDeclaredField("adInfoState").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        (adInfo.get(Identification.getOrCreate(app)) as CompletableDeferred<AdvertisingIdClient.Info>)
            .complete(AdvertisingIdClient.Info("ad-id", false))
        adId = runBlocking { Identification.requireValue().getGoogleAdIdAsync()() }
        // This test's sessions, consent given, and a fresh analytics start.
        Sessions.value = Sessions::class.java.getDeclaredConstructor(Context::class.java).apply { isAccessible = true }.newInstance(app)
        ConsentManager.FACTORY.value = Consent()
        AnalyticsController.FACTORY.value = AnalyticsController.create(app)
        Analytics.FACTORY.value = null
        Analytics.FACTORY.creator = { Analytics(Analytics.AnalyticsDi(Sessions.requireValue().sessionTracker)) }
        firebase.resetAnalyticsData()
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("server.events.url")
        ConsentManager.FACTORY.value = program[0] as ConsentManager?
        Analytics.FACTORY.value = program[1] as analytics.AnalyticsTracker?
        AnalyticsController.FACTORY.value = program[2] as AnalyticsController?
        Config.value = program[3] as ConfigSource?
        Sessions.value = program[4] as Sessions?
        network.value = programNetwork
    }

    private fun waitFor(condition: () -> Boolean): Boolean {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(50)
        }
        return false
    }

    private fun firebaseGot(name: String) = firebase.loggedEvents.any { it.getString("_name") == name }

    @Test
    fun aSessionFetchesTheDevicesServerEventsOnceTheConfigAllowsThem() {
        server.add(adId, "purchase_restored", "firebase", mapOf("sku" to "no_ads"))
        Config.value = ServerConfig(enabled = 1)
        Analytics.init(app)
        Robolectric.buildActivity(Activity::class.java).setup()

        assertTrue(waitFor { firebaseGot("purchase_restored") })
        assertEquals("no_ads", firebase.loggedEvents.first { it.getString("_name") == "purchase_restored" }.getString("sku"))
        assertEquals(listOf(adId), server.requests)
    }
}
