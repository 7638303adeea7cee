package app.lanvitec.di

import abtest.AbTestManager
import abtest.ManagerHolder
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.playable.JsBridge
import com.lorrafen.lanvitec.ui.LanviTecActivity
import com.lorrafen.lanvitec.unity.LanviTecPlugin
import com.lorrafen.sudoku.MainGame
import com.unity3d.player.UnityPlayer
import config.Config
import config.ConfigRepository
import identification.Identification
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import modules.Modules
import network2.ConnectionManager
import networkstate.NetworkState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import standin.PromoServer
import com.lorrafen.modules.unity.UnityPlugin
import com.lorrafen.unity.JavaMessageHandler
import org.json.JSONObject
import unity.bridge.UnityMessenger
import startup.MainProcessInitializer
import java.time.Duration
import testing.idleUntil
import testing.onlineWithAdId

/**
 * The cross-promo as the game's start joins it: the config server's cross-promo config names an
 * interstitial campaign on the promo server; the module caches its files, picks it for the
 * interstitial placement, and the Unity host shows it (the promo screen reports the impression).
 */
@RunWith(RobolectricTestRunner::class)
class CrossPromoTest {

    private val app = RuntimeEnvironment.getApplication() as MainGame
    private val promo = PromoServer()
    private val server = ConfigServer("{}", crossPromoConfig(enabled = 1))
    private val previousSessions = Sessions.value
    private val previousConfig = Config.value
    private val previousAbTests = AbTestManager.value
    private val previousModule = LanviTecModule.holder.value

    private fun crossPromoConfig(enabled: Int, placement: String = "interstitial") = """{"$placement": {"enabled": $enabled, "campaigns": [{
        "promo_type": "playable", "promo_id": "puzzle", "app_package_name": "com.example.puzzle",
        "click_url": "${promo.url}/click/puzzle?package=com.example.puzzle",
        "impression_url": "${promo.url}/impression/puzzle",
        "campaign_url": "${promo.url}/puzzle/index.html",
        "resources": {"common": ["logo.png"], "portrait": ["portrait.png"], "landscape": ["landscape.png"]}}]}}"""

    @Before
    fun start() {
        listOf("index.html", "logo.png", "portrait.png", "landscape.png").forEach { promo.putFile("/puzzle/$it", "<$it>") }
        System.setProperty("config.server.url", server.url)
        onlineWithAdId(app)
        ConnectionManager.getOrCreate(app).networkState.value = NetworkState(true, "wifi")
        Identification.requireValue().setLocalIdEnabled(false)
        Identification.requireValue().setFirebaseIdEnabled(false)
        // The program's start again, with this test's session tracker, config and cross-promo
        // module (an earlier test class's start made the process's ones).
        Sessions.value = Sessions::class.java.getDeclaredConstructor(Context::class.java)
            .apply { isAccessible = true }.newInstance(app)
        (Config.value as? ConfigRepository)?.setEnabled(false)
        Config.value = null
        Config.creator = ::Config
        AbTestManager.value = null
        AbTestManager.creator = ManagerHolder.CONSTRUCTOR
        LanviTecModule.holder.value = null
        LanviTecModule.holder.creator = ::LanviTecModule
        Modules.initialized = false
        MainProcessInitializer.initialize(app)
        app.initApplication()
        shadowOf(Looper.getMainLooper()).idle()
        pluginUses(LanviTecModule.holder.requireValue())
    }

    /** The Unity plug-in keeps the module it first met (one a process); each test here starts a new one. */
    private fun pluginUses(module: Any) = LanviTecPlugin.controller.let { lazy ->
        lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(lazy, module)
    }

    @After
    fun stop() {
        (Config.value as? ConfigRepository)?.setEnabled(false)
        UnityPlayer.currentActivity = null
        UnityMessenger.messageHandler = null
        server.stop()
        promo.stop()
        System.clearProperty("config.server.url")
        previousSessions?.let { Sessions.value = it }
        previousConfig?.let { Config.value = it }
        previousAbTests?.let { AbTestManager.value = it }
        previousModule?.let { LanviTecModule.holder.value = it; pluginUses(it) }
    }

    private fun waitFor(condition: () -> Boolean) = idleUntil(condition = condition)

    /**
     * The player opens a screen: the session starts, the config and then the cross-promo config
     * come; once this test's cross-promo config is stored (its request ends after the config
     * request's broadcast), the config store reads it at the next config request.
     */
    private fun firstSession(): Activity {
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1))
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(waitFor { (Config.requireValue() as Config).cacheStorage.lanviTecConfigJson().contains(promo.url) })
        nextConfigRequest()
        return host
    }

    private fun nextConfigRequest() {
        val config = Config.requireValue() as ConfigRepository
        val call = CoroutineScope(Dispatchers.IO).async { runCatching { config.fetchConfig(false, true, null) } }
        assertTrue(waitFor { call.isCompleted })
    }

    /** The program starts again: the campaign comes back from its cache, no file from the promo server. */
    @Test
    fun aNewStartPicksTheCachedCampaignWithoutDownloadingItAgain() {
        firstSession()
        assertTrue(waitFor { LanviTecModule.holder.requireValue().getInterstitialConfig() != null })
        val downloads = promo.served.toList()

        LanviTecModule.holder.value = null
        LanviTecModule.holder.creator = ::LanviTecModule
        val restarted = LanviTecModule.getOrCreate(app)
        nextConfigRequest()
        assertTrue(waitFor { restarted.getInterstitialConfig() != null })
        assertEquals(downloads, promo.served.toList())
    }

    @Test
    fun theCampaignIsFetchedCachedPickedAndShown() {
        val host = firstSession()
        val module = LanviTecModule.holder.requireValue()
        // fetched and cached: the creative's files come from the promo server, then it is picked
        assertTrue(waitFor { module.getInterstitialConfig() != null })
        assertTrue(promo.served.containsAll(listOf("/puzzle/index.html", "/puzzle/logo.png")))
        val campaign = module.getInterstitialConfig()!!
        assertEquals("puzzle", campaign.creativeId)
        // no main or rewarded campaign in the config
        assertNull(module.getMainConfig())
        assertNull(module.getRewardedConfig())

        // The Unity host shows it: the promo screen opens over the host's activity.
        UnityPlayer.currentActivity = host
        assertTrue(LanviTecPlugin.LanviTecShow())
        val screen: Intent = shadowOf(host).nextStartedActivity
        assertEquals(LanviTecActivity::class.java.name, screen.component!!.className)
        assertEquals("puzzle", screen.getStringExtra("campaign_id"))
        // one campaign at a time
        assertFalse(LanviTecPlugin.LanviTecShow())
        // The screen shows the cached creative and reports the impression to the promo server.
        val shown = Robolectric.buildActivity(LanviTecActivity::class.java, screen).setup().get()
        assertFalse(shown.isFinishing)
        assertTrue(waitFor { promo.impressions.isNotEmpty() })
        assertTrue(promo.impressions.first().contains("gps_adid=ad-id"))

        // The player taps the creative's button: the promo server counts the click, and its
        // redirect opens the promoted app's store page.
        val page = shadowOf(webView(shown.window.decorView)!!).getJavascriptInterface("Android") as JsBridge
        page.ctaClick()
        assertTrue(waitFor { shadowOf(shown).peekNextStartedActivity() != null })
        assertEquals("market://details?id=com.example.puzzle", shadowOf(shown).nextStartedActivity.dataString)
        assertEquals(1, promo.clicks.size)
    }

    private fun webView(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webView(group.getChildAt(it)) } }

    @Test
    fun aRewardedCampaignClosesOnlyOnceThePlayerIsRewarded() {
        server.stop()
        val rewarded = ConfigServer("{}", crossPromoConfig(enabled = 1, placement = "rewarded"))
        System.setProperty("config.server.url", rewarded.url)
        try {
            val host = firstSession()
            val module = LanviTecModule.holder.requireValue()
            assertTrue(waitFor { module.getRewardedConfig() != null })
            // the Unity host shows it and hears its states
            val heard = mutableListOf<String>()
            UnityPlugin.UnityInit("{}", JavaMessageHandler { m, p -> if (m == "ELanviTecCallbackChanged") heard += JSONObject(p).getString("state") })
            UnityPlayer.currentActivity = host
            assertTrue(LanviTecPlugin.LanviTecShowRewarded())
            val shown = Robolectric.buildActivity(LanviTecActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
            assertTrue(waitFor { heard == listOf("shown") })
            val page = shadowOf(webView(shown.window.decorView)!!).getJavascriptInterface("Android") as JsBridge
            page.closeClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse("not rewarded yet", shown.isFinishing)

            page.getReward()
            page.closeClick()
            assertTrue(waitFor { shown.isFinishing && heard.size == 3 })
            assertEquals(listOf("shown", "reward", "closed"), heard)
        } finally {
            rewarded.stop()
        }
    }

    @Test
    fun aDisabledPlacementPicksNothing() {
        server.stop()
        val disabled = ConfigServer("{}", crossPromoConfig(enabled = 0))
        System.setProperty("config.server.url", disabled.url)
        try {
            firstSession()
            idleUntil(2) { LanviTecModule.holder.requireValue().getInterstitialConfig() != null || promo.served.isNotEmpty() }
            assertNull(LanviTecModule.holder.requireValue().getInterstitialConfig())
            assertTrue(promo.served.isEmpty())
        } finally {
            disabled.stop()
        }
    }
}
