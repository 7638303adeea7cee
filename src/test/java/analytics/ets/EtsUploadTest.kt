package analytics.ets

import analytics.ConfigKey
import analytics.ets2.EtsEvent
import identification.Identification
import android.Manifest
import android.app.Activity
import android.os.Bundle
import analytics.MlAnalytics
import analytics.controller.AnalyticsController
import analytics.params.FileStore
import app.config2.AnalyticsConfigDto
import app.config2.ConfigDto
import app.consent2.ConsentAnalytics
import app.flow.state.EtsAnalyticsConnector
import app.flow.state.EtsTracker
import app.flow.state.FlagChangeHandler
import com.google.gson.JsonDeserializer
import com.lorrafen.analytics.ets.db.EtsDatabase
import config.Config
import config.ConfigSource
import config.Mapper
import config5.SdkGlobals
import consent.ConsentStatus
import consent.applies.ConsentRegion
import consent.ccpa.DoNotSellState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import network2.ConnectionManager
import networkstate.NetworkState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.AdjustServer
import testing.adjustLifecycleProvider
import kotlinx.coroutines.withTimeoutOrNull
import standin.EtsServer
import testing.settle

/**
 * The ETS tracker's rules (trackers as the ETS service builds them; from the program's start: [EtsFromStartTest]), in a
 * process of their own: its Adjust starts once, on the Adjust server's stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(instrumentedPackages = ["standin", "analytics.params"])
class EtsUploadTest {

    /** The config server's analytics block: ETS on, batches of 25. */
    private class ServerConfig : ConfigSource {
        private val dto = ConfigDto(analytics = AnalyticsConfigDto(etsConfig = AnalyticsConfigDto.EtsConfigDto(isEnabled = 1, batchThresholdCount = 25)))
        override fun <T> fetchConfig(eventType: Mapper<T>, singleFetch: Boolean): Flow<T> = flowOf(eventType.map(dto))
        override fun loadConfig(configDeserializer: JsonDeserializer<*>): Flow<Any?> = emptyFlow()
        override fun setUserGroup(userGroup: String?) = Unit
        override val stateFlow = MutableSharedFlow<Unit>()
    }

    private val app = RuntimeEnvironment.getApplication()
    private val server = EtsServer()
    private val program = Config.value

    @Before
    fun start() {
        System.setProperty("analytics.ets.url", server.url())
        System.setProperty("adjust.server.url", adjustServer.url)
        // Adjust gives the device its id (identification's local id).
        adjustId(allowed = true)
        Config.value = ServerConfig()
        ConnectionManager.getOrCreate(app).networkState.value = NetworkState(true, "wifi")
        SdkGlobals.client = null
        EtsDatabase.instance = null
    }

    private fun localId() = runBlocking { withTimeoutOrNull(100) { Identification.requireValue().getLocalIdFlow().first() } }

    /**
     * Identification's local id is Adjust's where [allowed] (the program's Adjust, started once with a screen in front,
     * has it from its server), else none (""); returns once identification has it.
     */
    private fun adjustId(allowed: Boolean) {
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        adjustLifecycleProvider()
        Robolectric.buildActivity(Activity::class.java).setup()
        MlAnalytics.FACTORY.requireValue()
        AnalyticsController.FACTORY.requireValue().adjustAdapter!!.start()
        Identification.requireValue().setLocalIdEnabled(allowed)
        assertTrue(waitFor { localId() == if (allowed) adjustServer.adids.values.singleOrNull() ?: "none yet" else "" })
    }

    @After
    fun stop() {
        System.clearProperty("analytics.ets.url")
        System.clearProperty("adjust.server.url")
        server.close()
        Config.value = program
        SdkGlobals.client = null
        EtsDatabase.instance?.close()
        EtsDatabase.instance = null
    }

    /** Idles the main looper until [condition] holds, on a wall-clock deadline. */
    private fun waitFor(condition: () -> Boolean) = settle(condition)

    private fun kept() = runBlocking { EtsDatabase.instance!!.eventsDao().countNonImmediate().first().toInt() }

    private fun names() = server.received().map { it.name }

    /** A tracker as the ETS service builds it, once ETS's consent is given; returns when it keeps events. */
    private fun tracker(tcf: Boolean = false): EtsTracker {
        val consent = ConsentAnalytics(true, ConsentRegion.OTHER, tcf, DoNotSellState.UNKNOWN, false, ConsentStatus.UNKNOWN,
            linkedMapOf(ConfigKey.ETS to true))
        val service = EtsAnalyticsConnector(app, null)
        return EtsTracker(app, app.packageName, FlagChangeHandler(service), flowOf(consent)).also {
            assertTrue(waitFor { service.initState.value?.isSuccess == true })
            // the tracker keeps the device's id for its connection (off the main thread)
            assertTrue(waitFor { localId().let { it != null && FileStore(app).adjustId == it } })
            // its start-up triggers (the connection, the server, the session, the Adjust id) each ask for a batch, and one
            // that comes during a send asks again once it ends: that send, of a still empty store, ends before events are kept
            Thread.sleep(1000)
        }
    }

    private fun event(name: String, immediate: Boolean = false) = EtsEvent(name, Bundle().apply { putInt("level", 3) },
        System.currentTimeMillis(), immediate, false)

    @Test
    fun eventsGoInOneBatchOnceTheBatchSizeIsKeptAndImmediateOnesGoAloneAtOnce() {
        val tracker = tracker()
        repeat(24) { tracker.trackEvent(event("level_$it")) }
        assertTrue(waitFor { kept() == 24 })
        tracker.trackEvent(event("purchase", immediate = true))
        assertTrue(waitFor { names() == listOf("purchase") })
        assertEquals("/track", server.received().single().path)
        assertEquals(24, kept())

        tracker.trackEvent(event("level_24"))
        assertTrue(waitFor { server.received().size == 26 })
        assertEquals(listOf(25), server.batchSizes())
        assertTrue(waitFor { kept() == 0 })
    }

    @Test
    fun whatTheServerDoesNotTakeStaysKeptAndGoesWithTheNextStartsBatch() {
        server.setAvailable(false)
        val tracker = tracker()
        tracker.trackEvent(event("purchase", immediate = true))
        // The immediate event that did not go is kept as a general one.
        assertTrue(waitFor { kept() == 1 })
        repeat(25) { tracker.trackEvent(event("level_$it")) }
        assertTrue(waitFor { kept() == 26 })
        server.setAvailable(true)

        // The next start's client sends what is kept, the former immediate event with the others.
        SdkGlobals.client = null
        tracker().trackEvent(event("next_start"))
        assertTrue(waitFor { names().containsAll(List(25) { "level_$it" } + "purchase") })
        assertTrue(waitFor { kept() <= 1 })
    }

    @Test
    fun withoutAnAdjustIdEventsGoOnlyWhereTheConsentAllowsEts() {
        adjustId(allowed = false)
        tracker().trackEvent(event("purchase", immediate = true))
        assertTrue(waitFor { kept() == 1 })
        assertTrue(names().isEmpty())

        SdkGlobals.client = null
        tracker(tcf = true).trackEvent(event("level_1", immediate = true))
        assertTrue(waitFor { "level_1" in names() })
        assertTrue(server.received().all { it.adid.isNullOrEmpty() })
    }

    private companion object {
        /** The Adjust server's stand-in, up for the process: its Adjust keeps the address it started with */
        val adjustServer by lazy { AdjustServer() }
    }
}
