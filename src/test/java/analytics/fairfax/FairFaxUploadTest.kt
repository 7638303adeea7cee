package analytics.fairfax

import analytics.MlAnalytics
import analytics.controller.AnalyticsController
import analytics.fairfax.transport.HostUrlMapper
import android.app.Activity
import android.os.Bundle
import android.os.Looper
import app.config2.AnalyticsConfigDto
import app.config2.ConfigDto
import app.consent2.ConsentManager
import app.activity2.ActivityTrackerImpl
import app.event.EventImpl
import com.google.gson.JsonDeserializer
import com.google.gson.JsonParser
import com.lorrafen.analytics.fairfax.data.storage.db.FairFaxDatabase
import config.Config
import config.ConfigSource
import config.Mapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import lifecycle.LifecycleImpl
import network2.ConnectionManager
import networkstate.NetworkState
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
import standin.AnalyticsIngestServer
import testing.ConsentGiven

/** The program's controller keeps the FairFax events and uploads them, signed, when online and on its triggers. */
@RunWith(RobolectricTestRunner::class)
class FairFaxUploadTest {

    /** The config server's analytics block: FairFax on, batches of 25, only the `level` param. */
    private class ServerConfig : ConfigSource {
        private val dto = ConfigDto(analytics = AnalyticsConfigDto(fairFaxConfig = AnalyticsConfigDto.FairFaxConfigDto(
            isEnabled = 1, batchTimeThreshold = 60, batchThreshold = 25, eventLifetimeDays = 7, includedParams = setOf("level"))))
        override fun <T> fetchConfig(eventType: Mapper<T>, singleFetch: Boolean): Flow<T> = flowOf(eventType.map(dto))
        override fun loadConfig(configDeserializer: JsonDeserializer<*>): Flow<Any?> = emptyFlow()
        override fun setUserGroup(userGroup: String?) = Unit
        override val stateFlow = MutableSharedFlow<Unit>()
    }

    private val app = RuntimeEnvironment.getApplication()
    private val server = AnalyticsIngestServer().apply { addApp("sudoku", "s3cret") }
    private val network = ConnectionManager.getOrCreate(app).networkState
    private val program = listOf(ConsentManager.FACTORY.value, Config.value, MlAnalytics.FACTORY.value, AnalyticsController.FACTORY.value)

    @Before
    fun start() {
        System.setProperty(HostUrlMapper.INGEST_URL_SETTING, server.url())
        // The app's FairFax keys, as its manifest would give them.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData = Bundle().apply {
            putString("com.lorrafen.analytics.fairfax.api_key", "sudoku")
            putString("com.lorrafen.analytics.fairfax.hmac_key", "s3cret")
        }
        // offline at first
        network.value = NetworkState(false, "none")
        ConsentManager.FACTORY.value = ConsentGiven
        Config.value = ServerConfig()
    }

    @After
    fun stop() {
        System.clearProperty(HostUrlMapper.INGEST_URL_SETTING)
        server.close()
        ConsentManager.FACTORY.value = program[0] as ConsentManager?
        Config.value = program[1] as ConfigSource?
        MlAnalytics.FACTORY.value = program[2] as MlAnalytics?
        AnalyticsController.FACTORY.value = program[3] as AnalyticsController?
        network.value = NetworkState(true, "wifi")
    }

    private fun waitFor(condition: () -> Boolean): Boolean {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(50)
        }
        return false
    }

    @Test
    fun theEventsKeptOfflineGoUpSignedOnceOnlineThenWhenTheAppGoesToTheBackground() {
        // The modules' analytics start, as at the program's start, with this test's consent and config.
        MlAnalytics.FACTORY.value = null
        MlAnalytics.FACTORY.creator = ::MlAnalytics
        val ml = MlAnalytics.getOrCreate(app to LifecycleImpl.FACTORY.requireValue().activityTracker)
        val fairFax = AnalyticsController.FACTORY.requireValue().fairFaxAdapter!!
        // The start's posted work runs before the first screen opens, as on a device; the process's
        // activity tracker follows this test's Application (earlier tests' screens are gone).
        shadowOf(Looper.getMainLooper()).idle()
        val activities = LifecycleImpl.FACTORY.requireValue().activityTracker as ActivityTrackerImpl
        activities.startedCount = 0
        app.unregisterActivityLifecycleCallbacks(activities)
        app.registerActivityLifecycleCallbacks(activities)
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        assertTrue(waitFor { fairFax.sdk.isInitialized() && fairFax.sdk.value.tracker != null })

        ml.track(EventImpl(Bundle().apply { putInt("level", 3); putString("hint", "x") }, "dc_game_screen", false, false))
        ml.track(EventImpl(Bundle().apply { putInt("level", 3) }, "dc_game_win", false, false))
        val stored = FairFaxDatabase.getInstance(app).eventDao().countSince(0)
        assertTrue(waitFor { runBlocking { stored.first() } == 2 })
        network.value = NetworkState(true, "wifi")

        assertTrue(waitFor { server.acceptedBodies().isNotEmpty() })
        val body = JsonParser.parseString(server.acceptedBodies().single()).asJsonObject
        val start = body.getAsJsonObject("events").getAsJsonArray("dc_game_screen").single().asJsonObject
        assertEquals(3, start.get("level").asInt)
        assertTrue(!start.has("hint") && start.has("timestamp"))
        assertTrue(body.getAsJsonObject("events").has("dc_game_win"))
        assertTrue(body.getAsJsonObject("global_parameters").get("user_id").asString.isNotEmpty())
        // What the server took is no longer kept; the next event goes up when the player leaves the app.
        assertTrue(waitFor { runBlocking { stored.first() } == 0 })
        ml.track(EventImpl(Bundle(), "dc_tutorial_later", false, false))
        assertTrue(waitFor { runBlocking { stored.first() } == 1 })
        screen.pause().stop()
        assertTrue(waitFor { server.acceptedBodies().size == 2 })
        assertTrue(server.acceptedBodies()[1].contains("dc_tutorial_later"))
    }
}
