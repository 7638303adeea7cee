package interstitial

import ads.config5.AdsConfigManager
import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.consent2.ConsentManager
import app.consent2.ConsentManager2
import app.interstitial.InterstitialControllerImpl
import app.interstitial2.InterstitialLanviTecConfigImpl
import app.lanvitec.di.LanviTecModule
import app.playable.JsBridge
import app.session.SessionTrackerImpl
import app.valderia.ValdeRiaStore
import com.lorrafen.ads.AdsManager
import com.lorrafen.lanvitec.ui.LanviTecActivity
import config.Config
import config.ConfigRepository
import identification.Identification
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lifecycle.LifecycleImpl
import network2.ConnectionManager
import networkstate.NetworkState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
import testing.onlineWithAdId

/**
 * The cross-promo from the program's start: the server's ads config names the app's return to the
 * foreground as a cross-promo placement of the interstitial, its cross-promo config a campaign on the
 * promo server. The campaign's files are cached; when the game asks for the cross-promo and no
 * interstitial fills (a blank MAX ad unit), the facade shows the campaign, its page comes from the
 * cache and its button goes to the store through the promo server's click. Then its show rules.
 * (After InterstitialFromStartTest, for the same reason as it.)
 */
@RunWith(RobolectricTestRunner::class)
class LanviTecFromStartTest {

    private val app = RuntimeEnvironment.getApplication()
    private val promo = PromoServer()
    private val facade get() = AdsManager.value as AdsManager
    private val consentPassed = (ConsentManager.get() as ConsentManager2).settings.getInitialCheckPassed()
    private val wasPassed = consentPassed.get()
    private val previous = Triple(AdsConfigManager.value, AdsManager.value, ads.AdsModule.value)
    private val previousModule = LanviTecModule.holder.value
    private var server: ConfigServer? = null

    @After
    fun giveBack() {
        consentPassed.set(wasPassed)
        AdsConfigManager.value = previous.first
        AdsManager.value = previous.second
        ads.AdsModule.value = previous.third
        LanviTecModule.holder.value = previousModule
        server?.stop()
        promo.stop()
        System.clearProperty("config.server.url")
    }

    private fun waitFor(condition: () -> Boolean): Boolean {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return true
            Thread.sleep(20)
        }
        return false
    }

    private fun fetchConfig() {
        val call = CoroutineScope(Dispatchers.IO).launch { runCatching { (Config.requireValue() as ConfigRepository).fetchConfig(false, true, null) } }
        assertTrue(waitFor { call.isCompleted })
    }

    /** The program's start with [crossPromo] as the interstitial's cross-promo block; a returning player opens the game. */
    private fun start(crossPromo: String): Activity {
        listOf("index.html", "logo.png").forEach { promo.putFile("/duel/$it", "<$it>") }
        val config = ConfigServer(
            """{"ads": {"interstitial": {"placements": ["app_foreground", "start_level"], "mediator": {"network": "applovinmax"},
                "cross_promo": $crossPromo}, "rewarded": {"enabled": 0},
                "networks": {"max": {"mediator": {"inter_ad_unit_id": " "}}}}}""",
            """{"interstitial": {"enabled": 1, "campaigns": [{"promo_type": "playable", "promo_id": "duel",
                "app_package_name": "com.example.duel", "click_url": "${promo.url}/click/duel?package=com.example.duel",
                "impression_url": "${promo.url}/impression/duel", "campaign_url": "${promo.url}/duel/index.html",
                "resources": {"common": ["logo.png"]}}]}}"""
        ).also { server = it }
        System.setProperty("config.server.url", config.url)
        onlineWithAdId(app)
        ConnectionManager.getOrCreate(app).networkState.value = NetworkState(true, "wifi")
        Identification.requireValue().setLocalIdEnabled(false)
        Identification.requireValue().setFirebaseIdEnabled(false)
        Sessions.value?.activityTracker?.let {
            app.unregisterActivityLifecycleCallbacks(it)
            app.registerActivityLifecycleCallbacks(it)
        }
        val activities = (LifecycleImpl.FACTORY.requireValue().sessionSource as SessionTrackerImpl).activityTracker
        app.unregisterActivityLifecycleCallbacks(activities)
        app.registerActivityLifecycleCallbacks(activities)
        // the ads config and then the cross-promo config stored (the cross-promo module reads it at the next request)
        fetchConfig()
        // an earlier test's start made the process's modules; the cross-promo module caches in this test's files
        LanviTecModule.holder.value = null
        LanviTecModule.holder.creator = ::LanviTecModule
        AdsConfigManager.value = null
        AdsManager.value = null
        AdsManager.creator = { AdsManager(it) }
        ads.AdsModule.value = null
        ads.AdsModule.creator = { ads.AdsModule(it) }
        ads.AdsModule.getOrCreate(app)
        consentPassed.set(true)
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1))
        val game = Robolectric.buildActivity(Activity::class.java).setup().get()
        fetchConfig()
        assertTrue(waitFor { facade.initialization().isCompleted })
        facade.setAdsDisabled(false)
        return game
    }

    @Test
    fun backInFrontWithoutAnAdTheGameShowsTheCachedCampaignAndItsButtonOpensTheStore() {
        val game = start("""{"placements": ["app_foreground"], "impression_n": 0, "session_n": 0, "impression_delay": 0, "impression_every_n": 0}""")
        // the campaign's files come from the promo server into the cache
        assertTrue(waitFor { promo.served.containsAll(listOf("/duel/index.html", "/duel/logo.png")) })
        assertTrue(waitFor { LanviTecModule.holder.requireValue().getInterstitialConfig() != null })

        // the game asks for the cross-promo (as it comes back to the foreground): no interstitial fills, the campaign shows
        assertTrue(ads.AdsManager(app, facade).showLanviTec(game))
        val intent = shadowOf(game).nextStartedActivity
        assertEquals("duel", intent.getStringExtra("campaign_id"))
        val screen = Robolectric.buildActivity(LanviTecActivity::class.java, intent).setup().get()
        assertTrue(waitFor { promo.impressions.isNotEmpty() })
        // counted as a cross-promo and as an interstitial impression (the every-N rule's count)
        assertTrue(waitFor { ValdeRiaStore(app).run { interstitialLanviTecImpressionCount == 1 && impressionNCounter == 1 } })

        // the page and its files come from the cache, not from the promo server again
        val web = webView(screen.window.decorView)!!
        val fetched = promo.served.size
        val page = shadowOf(web).webViewClient.shouldInterceptRequest(web, request("${promo.url}/duel/index.html"))
        assertEquals("<index.html>", page!!.data.readBytes().toString(Charsets.UTF_8))
        assertEquals(fetched, promo.served.size)

        // the creative's button: the promo server counts the click and its redirect opens the store page
        (shadowOf(web).getJavascriptInterface("Android") as JsBridge).ctaClick()
        assertTrue(waitFor { shadowOf(screen).peekNextStartedActivity() != null })
        assertEquals("market://details?id=com.example.duel", shadowOf(screen).nextStartedActivity.dataString)
        assertEquals(1, promo.clicks.size)
    }

    /** Placement, impression count, delay and user cap; then every N-th interstitial impression. */
    @Test
    fun theCampaignShowsOnlyWhereItsPlacementAndImpressionRulesAllow() {
        start("""{"placements": ["start_level"], "impression_n": 2, "session_n": 0, "user_cap": 1, "impression_delay": 60, "impression_every_n": 0}""")
        val rules = (facade.adsManagerComponent.interstitialController as InterstitialControllerImpl).lanviTec
        val settings = ValdeRiaStore(app)
        assertFalse("not a cross-promo placement", rules.canShow("level_end"))
        settings.interstitialImpressionCount = 1
        assertFalse("one interstitial seen of two", rules.canShow("start_level"))
        settings.interstitialImpressionCount = 2
        assertTrue(rules.canShow("start_level"))
        settings.interstitialLanviTecLastImpression = System.currentTimeMillis() - 30_000
        assertFalse("within the delay", rules.canShow("start_level"))
        settings.interstitialLanviTecLastImpression = System.currentTimeMillis() - 61_000
        assertTrue(rules.canShow("start_level"))
        settings.interstitialLanviTecImpressionCount = 1
        assertFalse("user cap", rules.canShow("start_level"))

        // every 3rd interstitial impression (the one to come counts); past one only with pass off
        settings.interstitialLanviTecImpressionCount = 0
        rules.config = InterstitialLanviTecConfigImpl(true, setOf("start_level"), 0, 0, 10, 0, 3, true)
        settings.impressionNCounter = 1
        assertFalse(rules.canShow("start_level"))
        settings.impressionNCounter = 2
        assertTrue(rules.canShow("start_level"))
        settings.impressionNCounter = 3
        assertFalse(rules.canShow("start_level"))
        rules.config = InterstitialLanviTecConfigImpl(true, setOf("start_level"), 0, 0, 10, 0, 3, false)
        assertTrue(rules.canShow("start_level"))
    }

    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = android.net.Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    private fun webView(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webView(group.getChildAt(it)) } }
}
