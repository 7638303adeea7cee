package config

import abtest.AbTestManager
import abtest.ActivityUtils
import abtest.ManagerHolder
import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.lorrafen.sudoku.MainGame
import configs.AppConfigs
import identification.Identification
import kotlinx.coroutines.CompletableDeferred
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
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import sessions.Sessions
import standin.ConfigServer

@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {

    private val app = RuntimeEnvironment.getApplication() as MainGame
    private val now = System.currentTimeMillis()
    private val server = ConfigServer(
        """{"ab_groups": [{"name": "smart_notes", "group": "b"}],
            "extended_params": {"seasonal_events": [{"id": 7, "type": "map", "start": ${now - 1000}, "end": ${now + 86_400_000}}]}}"""
    )
    private val previousSessions = Sessions.value
    private val previousConfig = Config.value
    private val previousAbTests = AbTestManager.value

    @Before
    fun start() {
        System.setProperty("config.server.url", server.url)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        // What the connection callback reports when the network comes up.
        ConnectionManager.getOrCreate(app).networkState.value = NetworkState(true, "wifi")
        // The device's ad id (Play services) is what identification waits for.
        val adInfo = Identification::class.java.getDeclaredField("adInfoState").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        (adInfo.get(Identification.getOrCreate(app)) as CompletableDeferred<AdvertisingIdClient.Info>)
            .complete(AdvertisingIdClient.Info("ad-id", false))
        // The consent's answer (here: no tracking ids) ends identification.
        Identification.requireValue().setLocalIdEnabled(false)
        Identification.requireValue().setFirebaseIdEnabled(false)
        // The program's start again, with this test's own session tracker, config and A/B module
        // (an earlier test class's start made the process's ones).
        Sessions.value = Sessions::class.java.getDeclaredConstructor(Context::class.java)
            .apply { isAccessible = true }.newInstance(app)
        Config.value = null
        Config.creator = ::Config
        AbTestManager.value = null
        AbTestManager.creator = ManagerHolder.CONSTRUCTOR
        app.initApplication()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("config.server.url")
        previousSessions?.let { Sessions.value = it }
        previousConfig?.let { Config.value = it }
        previousAbTests?.let { AbTestManager.value = it }
    }

    private fun waitFor(condition: () -> Boolean): Boolean {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(100)
        }
        return false
    }

    @Test
    fun theFirstSessionFetchesTheConfigThatTheGameAndTheSplashRead() {
        // The device has been on a while (requests are at least 10 s apart); the player opens a
        // screen: the session starts and the config is asked for.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1))
        Robolectric.buildActivity(Activity::class.java).setup()
        assertTrue(waitFor { AppConfigs.getInstance().seasonConfigProvider().findSeason(7) != null })
        assertEquals(7, AppConfigs.getInstance().seasonConfigProvider().activeEvent()?.id)
        val request = server.requests.first()
        assertEquals(app.packageName, request.getAsJsonObject("app").get("bundle_id").asString)
        // The splash's wait for A/B groups ends with the server's groups.
        val groups = ActivityUtils.getInstance().loadAbTests().test()
        assertTrue(waitFor { groups.valueCount() > 0 })
        assertEquals(mapOf("smart_notes" to "b"), groups.values().first())
    }
}
