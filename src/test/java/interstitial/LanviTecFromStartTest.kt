package interstitial

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.interstitial.InterstitialControllerImpl
import app.interstitial2.InterstitialLanviTecConfigImpl
import app.lanvitec.di.LanviTecModule
import app.playable.JsBridge
import app.valderia.ValdeRiaStore
import com.lorrafen.lanvitec.ui.LanviTecActivity
import config.Config
import config.ConfigRepository
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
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
import standin.PromoServer
import testing.facade
import testing.withAdsFromStart

/**
 * The cross-promo from the program's start: the server's ads config names the app's return to the
 * foreground as a cross-promo placement of the interstitial, its cross-promo config a campaign on the
 * promo server. The campaign's files are cached; when the game asks for the cross-promo and no
 * interstitial fills (a blank MAX ad unit; the show does not wait for its loads), the facade shows
 * the campaign, its page comes from the cache and its button goes to the store through the promo
 * server's click. Then its show rules.
 * (After InterstitialFromStartTest, for the same reason as it.)
 */
@RunWith(RobolectricTestRunner::class)
class LanviTecFromStartTest {

    private val app = RuntimeEnvironment.getApplication()
    private val promo = PromoServer()
    private val previousModule = LanviTecModule.holder.value

    @After
    fun giveBack() {
        LanviTecModule.holder.value = previousModule
        promo.stop()
    }

    private fun waitFor(condition: () -> Boolean): Boolean {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return true
            Thread.sleep(20)
        }
        return false
    }

    /**
     * The ads' start with [crossPromo] as the interstitial's cross-promo block and a campaign in the
     * cross-promo config; the cross-promo module is made again (it caches in this test's files).
     */
    private fun withCrossPromo(crossPromo: String, block: (android.app.Activity) -> Unit) {
        listOf("index.html", "logo.png").forEach { promo.putFile("/duel/$it", "<$it>") }
        LanviTecModule.holder.value = null
        LanviTecModule.holder.creator = ::LanviTecModule
        withAdsFromStart(
            """{"interstitial": {"placements": ["app_foreground", "start_level"], "mediator": {"network": "applovinmax"}, "wait_mediator": 0,
                "cross_promo": $crossPromo}, "rewarded": {"enabled": 0},
                "networks": {"max": {"mediator": {"inter_ad_unit_id": " "}}}}""",
            """{"interstitial": {"enabled": 1, "campaigns": [{"promo_type": "playable", "promo_id": "duel",
                "app_package_name": "com.example.duel", "click_url": "${promo.url}/click/duel?package=com.example.duel",
                "impression_url": "${promo.url}/impression/duel", "campaign_url": "${promo.url}/duel/index.html",
                "resources": {"common": ["logo.png"]}}]}}"""
        ) { _, screen ->
            facade.setAdsDisabled(false)
            block(screen)
        }
    }

    /** Config requests until the cross-promo module has cached and picked the campaign (it reads the stored cross-promo config after a request). */
    private fun awaitCampaign() {
        val config = Config.requireValue() as ConfigRepository
        val requests = mutableListOf<Job>()
        assertTrue(waitFor {
            LanviTecModule.holder.requireValue().getInterstitialConfig() != null || false.also {
                if (requests.size < 20 && requests.all { it.isCompleted }) requests += CoroutineScope(Dispatchers.IO).launch { runCatching { config.fetchConfig(false, true, null) } }
            }
        })
        // their broadcasts end before the test does (see withAdsFromStart)
        assertTrue(waitFor { requests.all { it.isCompleted } })
    }

    @Test
    fun backInFrontWithoutAnAdTheGameShowsTheCachedCampaignAndItsButtonOpensTheStore() =
        withCrossPromo("""{"placements": ["app_foreground"], "impression_n": 0, "session_n": 0, "impression_delay": 0, "impression_every_n": 0}""") { game ->
            // the campaign's files come from the promo server into the cache
            awaitCampaign()
            assertTrue(promo.served.containsAll(listOf("/duel/index.html", "/duel/logo.png")))

            // the game asks for the cross-promo (as it comes back to the foreground): no interstitial fills, the campaign shows
            assertTrue(ads.AdsManager.getInstance().showLanviTec(game))
            val intent = shadowOf(game).nextStartedActivity
            assertEquals("duel", intent.getStringExtra("campaign_id"))
            val shown = Robolectric.buildActivity(LanviTecActivity::class.java, intent).setup()
            val screen = shown.get()
            // as the screen opens, the page and its files come from the cache, not from the promo server again
            // its page's view comes once the screen has read the campaign from the cache
            assertTrue(waitFor { webView(screen.window.decorView) != null })
            val web = webView(screen.window.decorView)!!
            val fetched = promo.served.size
            val page = shadowOf(web).webViewClient.shouldInterceptRequest(web, request("${promo.url}/duel/index.html"))
            assertEquals("<index.html>", page!!.data.readBytes().toString(Charsets.UTF_8))
            assertEquals(fetched, promo.served.size)

            assertTrue(waitFor { promo.impressions.isNotEmpty() })
            // counted as a cross-promo and as an interstitial impression (the every-N rule's count)
            assertTrue(waitFor { ValdeRiaStore(app).run { interstitialLanviTecImpressionCount == 1 && impressionNCounter == 1 } })

            // the creative's button: the promo server counts the click and its redirect opens the store page
            (shadowOf(web).getJavascriptInterface("Android") as JsBridge).ctaClick()
            assertTrue(waitFor { shadowOf(screen).peekNextStartedActivity() != null })
            assertEquals("market://details?id=com.example.duel", shadowOf(screen).nextStartedActivity.dataString)
            assertEquals(1, promo.clicks.size)

            // the campaign on screen is what a crash's report names (the stability tracker follows the facade's cross-promo
            // ad type), until its screen is gone
            assertTrue(waitFor { ValdeRiaStore(app).prefs.getString("crash_data", null)?.contains("duel") == true })
            shown.pause().stop().destroy()
            assertTrue(waitFor { ValdeRiaStore(app).prefs.getString("crash_data", null) == null })
        }

    /** Placement, impression count, delay and user cap; then every N-th interstitial impression. */
    @Test
    fun theCampaignShowsOnlyWhereItsPlacementAndImpressionRulesAllow() =
        withCrossPromo("""{"placements": ["start_level"], "impression_n": 2, "session_n": 0, "user_cap": 1, "impression_delay": 60, "impression_every_n": 0}""") {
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
