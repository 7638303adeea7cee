package attribution2

import abtest.AbTestManager
import abtest.ManagerHolder
import adjust.AdjustAdapter
import adjust.AdjustAttributionListener
import analytics.ConfigKey
import analytics.MlAnalytics
import analytics.controller.AnalyticsController
import android.app.Activity
import android.content.Context
import android.os.Looper
import app.consent2.ConsentAnalytics
import com.adjust.sdk.AdjustAttribution
import com.lorrafen.sudoku.MainGame
import config.Config
import config.ConfigRepository
import consent.ConsentStatus
import consent.applies.ConsentRegion
import consent.ccpa.DoNotSellState
import identification.Identification
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import modules.Modules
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
import org.robolectric.shadows.ShadowSystemClock
import sessions.Sessions
import standin.ConfigServer
import startup.MainProcessInitializer
import testing.idleUntil
import testing.onlineWithAdId

/** The attribution gate that Modules starts: Adjust's attribution of a new install against the config's. */
@RunWith(RobolectricTestRunner::class)
class AttributionManagerTest {

    private val app = RuntimeEnvironment.getApplication() as MainGame
    private val server = ConfigServer("""{"ads": {"ad_attribution": {"enabled": 1, "by_l": ["AppLovin"], "by_ca": "winter", "tmax": 5}}}""")
    private val previous = listOf(Sessions, Config, AbTestManager, MlAnalytics.FACTORY, AttributionManager.factory, ConsentStore.FACTORY)
        .map { it to it.value }

    @Before
    fun start() {
        System.setProperty("config.server.url", server.url)
        onlineWithAdId(app)
        ConnectionManager.getOrCreate(app).networkState.value = NetworkState(true, "wifi")
        Identification.requireValue().setLocalIdEnabled(false)
        Identification.requireValue().setFirebaseIdEnabled(false)
        // A new install's start on this application: its sessions, config, analytics (with a new
        // Adjust service) and attribution gate (an earlier test's start made the process's ones).
        Sessions.value = Sessions::class.java.getDeclaredConstructor(Context::class.java)
            .apply { isAccessible = true }.newInstance(app)
        (Config.value as? ConfigRepository)?.setEnabled(false)
        Config.value = null
        Config.creator = ::Config
        AbTestManager.value = null
        AbTestManager.creator = ManagerHolder.CONSTRUCTOR
        MlAnalytics.FACTORY.value = null
        MlAnalytics.FACTORY.creator = ::MlAnalytics
        val manager = AttributionManager::class.java.getDeclaredConstructor(Context::class.java).apply { isAccessible = true }
        AttributionManager.factory.value = null
        AttributionManager.factory.creator = { manager.newInstance(it) }
        ConsentStore.FACTORY.value = null
        ConsentStore.FACTORY.creator = ::ConsentStore
        Modules.initialized = false
        MainProcessInitializer.initialize(app)
        app.initApplication()
        shadowOf(Looper.getMainLooper()).idle()
        // the player opens a screen: the session starts and the config is asked for
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1))
        Robolectric.buildActivity(Activity::class.java).setup()
        assertTrue(waitFor { server.requests.isNotEmpty() })
    }

    @After
    fun stop() {
        (Config.value as? ConfigRepository)?.setEnabled(false)
        server.stop()
        System.clearProperty("config.server.url")
        @Suppress("UNCHECKED_CAST")
        previous.forEach { (holder, value) -> (holder as app.utils.SingletonHolder<Any, Any>).value = value }
    }

    private fun waitFor(condition: () -> Boolean) = idleUntil(condition = condition)

    private val gate get() = ConsentStore.FACTORY.requireValue() as ConsentStoreSource
    private val adjust get() = AnalyticsController.FACTORY.requireValue().adjustAdapter as AdjustAdapter

    private fun attribute(network: String, campaign: String) = AdjustAttributionListener(adjust)
        .onAttributionChanged(AdjustAttribution().apply { this.network = network; this.campaign = campaign; costAmount = 0.5 })

    @Test
    fun anInstallAttributedAsTheConfigExpectsOpensTheAdsAndKeepsItsAttribution() {
        attribute("AppLovin", "Winter")
        assertTrue(waitFor { gate.state.isCompleted })
        val stored = gate.storage
        assertEquals(listOf("AppLovin", "Winter", 0.5), listOf(stored.network.get(), stored.campaign.get(), stored.costAmount.get()))
    }

    @Test
    fun anotherNetworksInstallWaitsForTheNextConfigThenKeepsItsOwnAttribution() {
        val config = Config.requireValue() as ConfigRepository
        attribute("organic", "winter")
        // not the config's network: the gate asks for the next config instead of opening
        assertTrue(waitFor { AttributionManager.factory.requireValue().isReattributing.get() })
        // the next config (the same): the gate opens with the install's attribution kept
        CoroutineScope(Dispatchers.IO).launch { config.fetchConfig(false, true, null) }
        assertTrue(waitFor { gate.state.isCompleted })
        assertEquals("organic", gate.storage.network.get())
    }

    @Test
    fun adjustBlockedByTheConsentGivesTheDefaultAttribution() {
        adjust.applyConsent(ConsentAnalytics(true, ConsentRegion.EU, true, DoNotSellState.REJECTED, false,
            ConsentStatus.UNKNOWN, linkedMapOf(ConfigKey.ADJUST to false)))
        assertTrue(waitFor { gate.state.isCompleted })
        assertEquals("applovin" to "winter", gate.storage.network.get() to gate.storage.campaign.get())
    }
}
