package config

import abtest.AbTestManager
import abtest.ActivityUtils
import abtest.ManagerHolder
import android.app.Activity
import android.content.Context
import android.os.Looper
import com.lorrafen.sudoku.MainGame
import configs.AppConfigs
import identification.Identification
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import network2.ConnectionManager
import networkstate.NetworkState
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
import com.lorrafen.config.unity.ConfigPlugin
import com.lorrafen.metrics.unity.MetricsPlugin
import com.lorrafen.modules.unity.UnityPlugin
import com.lorrafen.unity.JavaMessageHandler
import org.json.JSONObject
import com.google.gson.Gson
import com.google.gson.JsonObject
import metrics.MetricsModule
import modules.Modules
import sessions.Sessions
import startup.MainProcessInitializer
import standin.ConfigServer
import testing.onlineWithAdId

@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {

    private val app = RuntimeEnvironment.getApplication() as MainGame
    private val now = System.currentTimeMillis()
    private val server = ConfigServer(
        """{"ab_groups": [{"name": "smart_notes", "group": "b"}], "triggers": {"enabled": 1, "config": {"p_levels_won": [5]}},
            "extended_params": {"seasonal_events": [{"id": 7, "type": "map", "start": ${now - 1000}, "end": ${now + 86_400_000}}]}}"""
    )
    private val previousSessions = Sessions.value
    private val previousConfig = Config.value
    private val previousAbTests = AbTestManager.value
    private val previousMetrics = MetricsModule.FACTORY.value
    private val previousMetricsCreator = MetricsModule.FACTORY.creator
    private val previousInitialized = Modules.initialized
    private val seasons = AppConfigs.getInstance().seasonConfigProvider()
    private val previousSeasons = seasons.events()

    @Before
    fun start() {
        System.setProperty("config.server.url", server.url)
        onlineWithAdId(app)
        // What the connection callback reports when the network comes up.
        ConnectionManager.getOrCreate(app).networkState.value = NetworkState(true, "wifi")
        // The consent's answer (here: no tracking ids) ends identification.
        Identification.requireValue().setLocalIdEnabled(false)
        Identification.requireValue().setFirebaseIdEnabled(false)
        // The program's start again, with this test's own session tracker, config and A/B module
        // (an earlier test class's start made the process's ones).
        Sessions.value = Sessions::class.java.getDeclaredConstructor(Context::class.java)
            .apply { isAccessible = true }.newInstance(app)
        // the earlier config goes quiet: only this test's config talks to the server
        (Config.value as? ConfigRepository)?.setEnabled(false)
        Config.value = null
        Config.creator = ::Config
        AbTestManager.value = null
        AbTestManager.creator = ManagerHolder.CONSTRUCTOR
        // the metrics module reports to this test's config
        MetricsModule.FACTORY.value = null
        MetricsModule.FACTORY.creator = ::MetricsModule
        seasons.update(null)
        Modules.initialized = false
        MainProcessInitializer.initialize(app)
        app.initApplication()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun stop() {
        (Config.value as? ConfigRepository)?.setEnabled(false)
        server.stop()
        System.clearProperty("config.server.url")
        previousSessions?.let { Sessions.value = it }
        previousConfig?.let { Config.value = it }
        previousAbTests?.let { AbTestManager.value = it }
        MetricsModule.FACTORY.value = previousMetrics
        MetricsModule.FACTORY.creator = previousMetricsCreator
        Modules.initialized = previousInitialized
        seasons.update(JsonObject().apply { add("seasonal_events", Gson().toJsonTree(previousSeasons)) })
    }

    private fun waitFor(condition: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(50)
        }
        return false
    }

    @Test
    fun theFirstSessionFetchesTheConfigThatTheGameAndTheSplashRead() {
        firstConfig()
        assertEquals(7, AppConfigs.getInstance().seasonConfigProvider().activeEvent()?.id)
        val request = server.requests.first()
        assertEquals(app.packageName, request.getAsJsonObject("app").get("bundle_id").asString)
        // The splash's wait for A/B groups ends with the server's groups.
        val groups = ActivityUtils.getInstance().loadAbTests().test()
        assertTrue(waitFor { groups.valueCount() > 0 })
        assertEquals(mapOf("smart_notes" to "b"), groups.values().first())
    }

    private fun firstConfig(): ConfigRepository {
        // The player opens a screen on a device just started (a plain request waits 10 s from the last, here from
        // the boot): the session starts and the config is asked for (the first request is forced).
        Robolectric.buildActivity(Activity::class.java).setup()
        assertTrue(waitFor { AppConfigs.getInstance().seasonConfigProvider().findSeason(7) != null })
        // the config's request and the cross-promo request that follows it (a retry may follow;
        // the server thread adds to the list)
        assertTrue(waitFor { synchronized(server.requests) { server.requests.size } >= 2 })
        return Config.requireValue() as ConfigRepository
    }

    /** A forced config request, off the main thread (whose looper the config's listeners need). */
    private fun refresh(config: ConfigRepository): Result<Boolean> {
        val call = CoroutineScope(Dispatchers.IO).async { runCatching { config.fetchConfig(false, true, null) } }
        assertTrue(waitFor { call.isCompleted })
        return runBlocking { call.await() }
    }

    @Test
    fun theStoredConfigChangesOnlyWhenTheServerSendsANewConfig() {
        val config = firstConfig()
        val seasons = AppConfigs.getInstance().seasonConfigProvider()
        // Nothing new (the server answers 304 to the stored tag): the config stays.
        assertTrue(refresh(config).getOrThrow())
        assertTrue(waitFor { seasons.findSeason(7) != null })
        // An answer that is no config: the request fails and the config stays.
        server.config = "<html>busy</html>"
        assertFalse(refresh(config).getOrThrow())
        assertTrue(waitFor { seasons.findSeason(7) != null })
        // A new config replaces it.
        server.config = """{"extended_params": {"seasonal_events": [{"id": 8, "type": "map", "start": ${now - 1000}, "end": ${now + 86_400_000}}]}}"""
        assertTrue(refresh(config).getOrThrow())
        assertTrue(waitFor { seasons.findSeason(8) != null && seasons.findSeason(7) == null })
    }

    @Test
    fun aConfigThatEnablesTriggersAsksForTheConfigWhenAProductMetricReachesAConfiguredValue() {
        firstConfig()
        val metrics = MetricsModule.FACTORY.requireValue().reporter
        // the config's triggers block switches the product's metrics on
        assertTrue(waitFor { metrics.metrics != null })
        // the game's Unity side registers and counts its metric
        MetricsPlugin.RegisterMetrics("""[{"key": "p_levels_won", "ttl": "infinite", "type": "Int", "value": 2}]""")
        MetricsPlugin.IncMetric("p_levels_won", "3")
        // 5 is a value the config names: the config is asked for, with the metric
        fun sentFor(trigger: String) = synchronized(server.requests) { server.requests.map { it.getAsJsonObject("app") } }
            .firstOrNull { it.getAsJsonArray("triggered")?.single()?.asString == trigger }
        assertTrue(waitFor { sentFor("p_levels_won:5") != null })
        assertEquals(5, sentFor("p_levels_won:5")!!.getAsJsonObject("metrics").get("p_levels_won").asInt)
        // and when the game asks for an update
        MetricsPlugin.UpdateConfig()
        assertTrue(waitFor { sentFor("product") != null })
    }

    @Test
    fun theUnityGameHearsEachConfigAndTheServersDate() {
        val sent = mutableListOf<Pair<String, JSONObject>>()
        UnityPlugin.UnityInit("{}", JavaMessageHandler { m, p -> synchronized(sent) { sent += m to JSONObject(p) } })
        ConfigPlugin.ConfigInit()
        // no server time heard yet: not vouched for
        assertFalse(JSONObject(ConfigPlugin.GetActualDate()).getBoolean("isReliable"))
        firstConfig()
        fun heard(name: String) = synchronized(sent) { sent.filter { it.first == name }.map { it.second } }
        assertTrue(waitFor { heard("EConfigReceived").any { it.getString("config").contains("seasonal_events") } })
        assertTrue(heard("EConfigUpdated").isNotEmpty())
        // the date the config server's answer carries (what its date interceptor keeps)
        ConnectionManager.getOrCreate(app).serverDateState.value = "2026-12-13T18:00"
        assertTrue(waitFor { heard("EDidUpdateServerDate").isNotEmpty() })
        assertEquals(1_797_184_800L, heard("EDidUpdateServerDate").single().getLong("timestamp"))
        // the server's time, moved on by the device's uptime since
        val actual = JSONObject(ConfigPlugin.GetActualDate())
        assertTrue(actual.getBoolean("isReliable"))
        assertTrue(actual.getLong("timestamp") >= 1_797_184_800L)
    }

    @Test
    fun aBlockedConfigSendsNoRequest() {
        val config = firstConfig()
        val sent = server.requests.size
        config.setEnabled(false)
        assertTrue(refresh(config).exceptionOrNull() is IllegalStateException)
        assertEquals(sent, server.requests.size)
    }
}
