package interstitial

import android.app.Application
import android.os.Looper
import app.interstitial.InterstitialControllerImpl
import app.interstitial2.InterstitialGameDataConfigImpl
import app.interstitial3.InterstitialAdUnit
import app.valderia.ValdeRiaStore
import android.os.Bundle
import android.content.Intent
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.activity.single.TTFullScreenVideoActivity
import com.lorrafen.ads.unity.AdsPlugin
import interstitial2.DelayState
import analytics.Analytics
import analytics.EventConsumer
import analytics.controller.AnalyticsController
import com.lorrafen.ads.AdType
import com.lorrafen.ads.AdsManager
import com.lorrafen.analytics.event.Event
import java.util.concurrent.CopyOnWriteArrayList
import metrics.MetricsModule
import org.robolectric.RuntimeEnvironment
import config.Config
import config.ConfigRepository
import com.lorrafen.sudoku.gui.gameplay.GamePlayActivityPhone
import com.lorrafen.sudoku.gui.newgame.NewGameBottomSheet
import extensions.activityLauncher
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config as Sandbox
import settings.Complexity
import standin.ConfigServer
import variables.VariableKey
import testing.facade
import testing.idleUntil
import testing.interstitialReadyToShow
import testing.withAdsFromStart

/**
 * An interstitial from the program's start: the server's ads config turns the interstitial on
 * through MAX, the facade's start makes its controller, the load cycle loads through the MAX
 * stand-in, and the game's show at the start of a level shows it; then the show check's rules.
 * (In this package so that it runs after the com.lorrafen.* tests: it lets consent and a session go on.)
 */
@RunWith(RobolectricTestRunner::class)
class InterstitialFromStartTest {

    private fun waitFor(condition: () -> Boolean) = idleUntil(step = Duration.ofMillis(100), condition = condition)

    /**
     * The program's start with [placements] for the interstitial (through MAX, [mediator] more of its mediator's config,
     * [more] of its own); the game turns its ads on; then [block].
     */
    private fun withProgram(placements: String, mediator: String = "", more: String = "", block: ConfigServer.(Application) -> Unit) = withAdsFromStart(
        """{"interstitial": {"placements": [$placements], "mediator": {"network": "applovinmax"$mediator}$more},
            "rewarded": {"enabled": 0}, "networks": {"max": {"mediator": {"inter_ad_unit_id": "inter-unit"}}}}"""
    ) { server, screen ->
        assertEquals(2, facade.adsInitState)
        // the game turns its ads on (no "remove ads" bought)
        facade.setAdsDisabled(false)
        server.block(screen.application)
        assertTrue(screen.isFinishing.not())
    }

    @Test
    fun anInterstitialAtALevelStartLoadsThroughMaxAndShows() = withProgram("\"start_level\"") { app ->
        val logged = CopyOnWriteArrayList<Bundle>()
        Analytics.getInstance().registerConsumer(object : EventConsumer {
            override fun track(event: Event) {
                if (event.name == "ad_interstitial_impression") logged += event.data
            }
        })
        assertTrue("loaded through the MAX stand-in", waitFor { interstitialReadyToShow("start_level") })
        logged.clear()
        // the player starts a level: the interstitial is shown (the MAX ad reports its impression)
        val impressions = ValdeRiaStore(app).interstitialImpressionCount
        // a player who has seen an interstitial before (the first one's own rules are the next test's)
        ValdeRiaStore(app).interstitialWasShownFlow().set(true)
        assertTrue(facade.showInterstitial("start_level"))
        assertTrue(waitFor { ValdeRiaStore(app).interstitialImpressionCount == impressions + 1 })
        // the ad's event log reports its impression at the placement
        assertTrue(waitFor { logged.any { it.getString("placement") == "start_level" } })
        // the config's variable last_inter_sec counts from it
        val sinceLast = (Config.requireValue() as ConfigRepository).variableRegistry().providers[VariableKey("last_inter_sec")]!!.get() as Long
        assertTrue("$sinceLast", sinceLast in 0L..60L)
    }

    /**
     * The custom floors are tried from the highest: the MAX stand-in fills no floor above its demand (1 USD CPM), so
     * the first cycle's request at 2.0 gets no fill, the next one steps down to 0.5 and loads the ad at that price.
     * In the "standin" sandbox (apart from the process of the tests without it): the floors are set as the session
     * starts, after the ads' start.
     */
    @Test
    @Sandbox(instrumentedPackages = ["standin"])
    fun aNoFillAtTheHighestCustomFloorStepsDownToTheNext() = withProgram("\"start_level\"",
        """, "custom_floor": {"enabled": 1, "floor_setup": [0.5, 2.0], "cycle_mode": 0, "delay_time": [0]}""") {
        val controller = facade.adsManagerComponent.interstitialController as InterstitialControllerImpl
        try {
            assertTrue(waitFor { controller.loadCycleController.getAds().isNotEmpty() })
            assertEquals(0.5, controller.loadCycleController.getAds().single().impressionData.price, 1e-9)
        } finally {
            // the store's next floor is the process's: later starts begin without one
            controller.dependencies.floorManager.nextFloor.set(null)
        }
    }

    /** The proxy's other mediator: with LevelPlay named, the interstitial loads through its stand-in and shows. */
    @Test
    fun withLevelPlayAsTheMediatorTheInterstitialLoadsThroughItAndShows() = withAdsFromStart(
        """{"interstitial": {"placements": ["start_level"], "mediator": {"network": "melvelix"}},
            "rewarded": {"enabled": 0}, "networks": {"melvelix": {"app_key": "lp-key", "mediator": {"inter_ad_unit": "lp-inter"}}}}"""
    ) { _, screen ->
        facade.setAdsDisabled(false)
        val controller = facade.adsManagerComponent.interstitialController as InterstitialControllerImpl
        assertTrue(waitFor { interstitialReadyToShow("start_level") })
        assertEquals("lp-inter", controller.loadCycleController.getAds().single().impressionData.adUnitId)
        val store = ValdeRiaStore(screen.application)
        val impressions = store.interstitialImpressionCount
        store.interstitialWasShownFlow().set(true)
        assertTrue(facade.showInterstitial("start_level"))
        assertTrue(waitFor { store.interstitialImpressionCount == impressions + 1 })
    }

    /** The post-bid after the mediator: a Pangle bid (2 USD CPM) dearer than MAX's ad (1 USD CPM) wins the cycle. */
    @Test
    fun aDearerPostBidWinsOverTheMediatorsAd() = withAdsFromStart(
        """{"interstitial": {"placements": ["start_level"], "mediator": {"network": "applovinmax"},
                "postbid": {"enabled": 1, "networks": ["pangle"]}},
            "rewarded": {"enabled": 0}, "networks": {"max": {"mediator": {"inter_ad_unit_id": "inter-unit"}},
                "pangle": {"id": "pangle-app", "postbid": {"inter_placement_ids": {"2.0": "spot-2"}}}}}"""
    ) { _, _ ->
        facade.setAdsDisabled(false)
        val controller = facade.adsManagerComponent.interstitialController as InterstitialControllerImpl
        assertTrue(waitFor { controller.loadCycleController.getAds().singleOrNull()?.impressionData?.price == 2.0 })
        assertTrue(controller.loadCycleController.getAds().single().impressionData.network.networkName.startsWith("pangle"))
    }

    /** MAX's bidding unit at the config's price step (custom floors mode, 0.8) beats its main unit's floor (0.5). */
    @Test
    fun maxsBiddingUnitAtItsPriceStepBeatsTheMainFloor() = withAdsFromStart(
        """{"interstitial": {"placements": ["start_level"], "mediator": {"network": "applovinmax"}},
            "rewarded": {"enabled": 0}, "networks": {"max": {"mediator": {"inter_ad_unit_id": "inter-unit", "inter_multi_ad_unit":
                {"mode": 4, "multi_floor_ad_unit": "inter-floors", "custom_floors": [0.8], "main_floors": [0.5], "wait_bidding": 1}}}}}"""
    ) { _, _ ->
        facade.setAdsDisabled(false)
        val controller = facade.adsManagerComponent.interstitialController as InterstitialControllerImpl
        assertTrue(waitFor { controller.loadCycleController.getAds().isNotEmpty() })
        assertEquals("inter-floors" to 0.8, controller.loadCycleController.getAds().single().impressionData.let { it.adUnitId to it.price })
    }

    /**
     * The force-close button: the cycle's winner (Pangle's post-bid) plays in its SDK's full-screen screen; after the
     * config's timeout (1 s) the button comes over that screen, and a tap closes the ad; both are reported at the placement.
     */
    @Test
    fun theForceCloseButtonComesOverTheAdsScreenAndClosesTheAd() = withAdsFromStart(
        """{"interstitial": {"placements": ["start_level"], "mediator": {"network": "applovinmax"},
                "postbid": {"enabled": 1, "networks": ["pangle"]}, "force_close": {"enabled": 1, "timeout_sec": 1}},
            "rewarded": {"enabled": 0}, "networks": {"max": {"mediator": {"inter_ad_unit_id": "inter-unit"}},
                "pangle": {"id": "pangle-app", "postbid": {"inter_placement_ids": {"2.0": "spot-2"}}}}}"""
    ) { _, screen ->
        val logged = CopyOnWriteArrayList<Event>()
        Analytics.getInstance().registerConsumer(object : EventConsumer {
            override fun track(event: Event) {
                if (event.name.startsWith("ad_interstitial_force_close")) logged += event
            }
        })
        facade.setAdsDisabled(false)
        val controller = facade.adsManagerComponent.interstitialController as InterstitialControllerImpl
        assertTrue(waitFor { controller.loadCycleController.getAds().singleOrNull()?.impressionData?.price == 2.0 })
        ValdeRiaStore(screen.application).interstitialWasShownFlow().set(true)
        val states = mutableListOf<Int>()
        val closes = CoroutineScope(Dispatchers.Unconfined).launch { controller.stateHolder.stateFlow.collect { synchronized(states) { states += it } } }
        assertTrue(facade.showInterstitial("start_level"))
        // the system opens the SDK's ad screen
        var shown: Intent? = null
        assertTrue(waitFor { shadowOf(screen).nextStartedActivity?.also { shown = it } != null })
        val adScreen = Robolectric.buildActivity(TTFullScreenVideoActivity::class.java, shown).setup().get()
        val content = adScreen.findViewById<ViewGroup>(android.R.id.content)
        assertTrue("the button", waitFor { content.childCount > 0 })
        assertTrue(content.getChildAt(content.childCount - 1).performClick())
        assertTrue(adScreen.isFinishing)
        assertTrue("closed", waitFor { synchronized(states) { 4 in states } })
        closes.cancel()
        assertTrue(waitFor { logged.size == 2 })
        assertEquals(listOf("ad_interstitial_force_close_shown" to "start_level", "ad_interstitial_force_close" to "start_level"),
            logged.map { it.name to it.data.getString("placement") })
    }

    /** "Remove ads" bought while the ads run (the game's setAdFree) switches the facade's interstitial off; restored, it loads and shows again. */
    @Test
    fun removeAdsBoughtWhileTheAdsRunSwitchesTheInterstitialOff() = withProgram("\"start_level\"") { app ->
        assertTrue(waitFor { facade.isInterstitialReady("start_level") })
        ValdeRiaStore(app).interstitialWasShownFlow().set(true)
        val game = ads.AdsManager.getInstance()
        game.setAdFree(true)
        assertFalse(facade.showInterstitial("start_level"))
        // on again: its load cycle starts over (the stop may still be under way), then it shows
        game.setAdFree(false)
        assertTrue(waitFor { facade.showInterstitial("start_level") })
    }

    /** The show check: a placement the config lists, then the first interstitial's level attempt and first placements. */
    @Test
    fun theFirstInterstitialWaitsForItsLevelAttemptAndFirstPlacements() = withProgram("\"start_level\", \"level_end\"") { app ->
        val controller = facade.adsManagerComponent.interstitialController as InterstitialControllerImpl
        val settings = ValdeRiaStore(app)
        val issues = mutableListOf<String>()
        fun check(placement: String) = controller.checkShowConditions(placement, InterstitialAdUnit.EASY_INTER) { issue, _ -> issues += issue }
        assertFalse(check("main_menu"))
        assertEquals(listOf("placement_disabled"), issues)
        // no interstitial shown yet; the first one comes at the second level attempt, at the level's start
        settings.interstitialWasShownFlow().set(false)
        controller.levelAttemptLimiter.config = InterstitialGameDataConfigImpl(2, setOf("start_level"))
        val attempts = controller.levelAttemptLimiter.store.levelRecorder.levelState.levelAttemptFlow()
        attempts.set(1)
        assertFalse(check("start_level"))
        attempts.set(2)
        assertTrue("$issues", check("start_level"))
        assertFalse("not a first placement", check("level_end"))
        attempts.set(3)
        assertTrue("$issues", check("level_end"))
        assertEquals(listOf("placement_disabled", "level_attempt", "level_attempt"), issues)
        // once one was shown the level attempt no longer counts
        settings.interstitialWasShownFlow().set(true)
        attempts.set(1)
        assertTrue(check("level_end"))
    }

    /**
     * A level restarted behind an interstitial (the game-over dialog's "start_level"): the ad's
     * full-screen activity pauses the play screen and closes before it is back; back, the screen opens the level.
     */
    @Test
    fun theScreenUnderTheInterstitialOpensTheLevelOnceBack() = withProgram("\"start_level\"") { app ->
        ValdeRiaStore(app).interstitialWasShownFlow().set(true)
        val screen = Robolectric.buildActivity(GamePlayActivityPhone::class.java,
            app.activityLauncher().newGameIntent(app, Complexity.EASY)).setup()
        assertTrue(waitFor { interstitialReadyToShow("start_level") })
        val states = mutableListOf<Int>()
        val controller = facade.adsManagerComponent.interstitialController as InterstitialControllerImpl
        val closes = CoroutineScope(Dispatchers.Unconfined).launch { controller.stateHolder.stateFlow.collect { synchronized(states) { states += it } } }
        val level = app.activityLauncher().newGameIntent(app, Complexity.EASY)
        assertTrue(screen.get().adsManager.showInterstitial("start_level", NewGameBottomSheet::class.java.simpleName, level))
        screen.pause()
        assertTrue("closed", waitFor { synchronized(states) { 4 in states } })
        closes.cancel()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(screen.get()).nextStartedActivity)
        screen.resume()
        assertTrue(level.filterEquals(shadowOf(screen.get()).nextStartedActivity))
    }

    /** The ad metrics follow the interstitial from the start: its cached ad and its impression are counted. */
    @Test
    fun theInterstitialsCachedAdAndImpressionAreCountedInTheAdMetrics() {
        val hub = MetricsModule.FACTORY.getOrCreate(RuntimeEnvironment.getApplication()).store
        val cached = hub.userRepository.getMetricData().realValue
        val impressions = hub.timerRepository.getMetricData().realValue
        withProgram("\"start_level\"") { app ->
            assertTrue(waitFor { hub.userRepository.getMetricData().realValue == cached + 1 && interstitialReadyToShow("start_level") })
            ValdeRiaStore(app).interstitialWasShownFlow().set(true)
            assertTrue(facade.showInterstitial("start_level"))
            assertTrue(waitFor { hub.timerRepository.getMetricData().realValue == impressions + 1 })
        }
    }

    /** The stability tracker follows the formats' controllers: a run that dies with the interstitial on screen is reported with it at the next start. */
    @Test
    fun aRunThatDiesWithTheInterstitialOnScreenIsReportedWithItAtTheNextStart() = withProgram("\"start_level\"") { app ->
        assertTrue(waitFor { interstitialReadyToShow("start_level") })
        ValdeRiaStore(app).interstitialWasShownFlow().set(true)
        assertTrue(facade.showInterstitial("start_level"))
        val prefs = ValdeRiaStore(app).prefs
        assertTrue(waitFor { prefs.contains("crash_data") && prefs.getBoolean("session_interrupted", false) })
        // the process ends here; the next start's facade reports how the run ended
        val crashes = CopyOnWriteArrayList<Event>()
        Analytics.getInstance().registerConsumer(object : EventConsumer {
            override fun track(event: Event) {
                if (event.name == "ad_crash") crashes += event
            }
        })
        AdsManager.value = null
        AdsManager.creator = { AdsManager(it) }
        AdsManager.getOrCreate(app)
        assertTrue("the next start reports", waitFor { crashes.isNotEmpty() })
        // the interstitial on screen (without it the type is "no")
        assertEquals(AdType.INTERSTITIAL.value, crashes.single().data.getString("type"))
    }

    /**
     * A later config of the server reaches the running controller: the placement it names instead of the first.
     * Its own sandbox (a fresh process): an earlier test may have left the process's config broadcast held by a
     * main-thread subscriber whose turn the looper's reset dropped, and then no later config reaches any.
     */
    @Test
    @Sandbox(instrumentedPackages = ["standin"])
    fun aLaterConfigOfTheServerMovesTheInterstitialToItsPlacement() = withProgram("\"start_level\"") {
        assertTrue("loaded through the MAX stand-in", waitFor { facade.isInterstitialReady("start_level") })
        assertFalse(facade.isInterstitialReady("level_end"))
        config = config.replace("\"start_level\"", "\"level_end\"")
        CoroutineScope(Dispatchers.IO).launch { (Config.requireValue() as ConfigRepository).fetchConfig(false, true, null) }
        assertTrue("the new placement", waitFor { facade.isInterstitialReady("level_end") })
        assertFalse("the old one is off", facade.isInterstitialReady("start_level"))
    }

    /**
     * The ML delay from the Unity player's UpdateInterDelay: the interstitial's ML events go to the personalization
     * service, a new config is asked for, and the delay it brings is reported. Its own sandbox (one of its own: the
     * ML events wait for a config broadcast, which an earlier test of a shared sandbox may have left held).
     */
    @Test
    @Sandbox(instrumentedPackages = ["standin", "interstitial.ml"])
    fun theUnityPlayersUpdateInterDelaySendsTheMlEventsAndReportsTheNewDelay() =
        withProgram("\"start_level\"", more = """, "inter_delay": 30, "inter_ml_enabled": 1""") {
            val reports = CopyOnWriteArrayList<Bundle>()
            Analytics.getInstance().registerConsumer(object : EventConsumer {
                override fun track(event: Event) {
                    if (event.name == "ad_ml_interstitial_delay") reports += event.data
                }
            })
            System.setProperty("ml.server.url", url)
            try {
                // the personalization gives this player a longer delay in the config it serves next
                config = config.replace("\"inter_delay\": 30", "\"inter_delay\": 60")
                // later in the game: the ML events are counted once consent and the config's ML switch are in
                assertTrue(waitFor { runBlocking { AnalyticsController.FACTORY.getOrCreate(RuntimeEnvironment.getApplication()).getMlEvents() }.isNotEmpty() })
                AdsPlugin.UpdateInterDelay()
                assertTrue("${reports.map { it.getInt("state") }}", waitFor { reports.any { it.getInt("state") == DelayState.STATE_CHANGED.state } })
                val changed = reports.first { it.getInt("state") == DelayState.STATE_CHANGED.state }
                assertEquals(30L to 60L, changed.getLong("prev_delay") to changed.getLong("cur_delay"))
                assertTrue("the ML events", synchronized(mlEvents) { mlEvents.single().has("g_mistake") })
            } finally {
                System.clearProperty("ml.server.url")
            }
        }
}
