package rewardedcontroller

import metrics.MetricsModule
import ads.config5.AdsConfigManager
import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.consent2.ConsentManager
import app.consent2.ConsentManager2
import app.session.SessionTrackerImpl
import com.lorrafen.ads.AdsManager
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.gui.gameover.GameOverDialogFragment
import com.lorrafen.sudoku.gui.gameplay.GamePlayActivityPhone
import com.lorrafen.sudoku.gui.widgets.BoardNumButton
import config.Config
import config.ConfigRepository
import extensions.activityLauncher
import identification.Identification
import launch.ExtraFrom
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lifecycle.LifecycleImpl
import model.GameState
import network2.ConnectionManager
import networkstate.NetworkState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import ads.rewarded2.RewardedControllerImpl
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import settings.Complexity
import standin.ConfigServer
import utils.GameIntents
import testing.onlineWithAdId

/**
 * Game over's second chance from the program's start: the server's config turns on rewarded videos
 * through Pangle's pre-bid (stand-in SDK), the facade's rewarded controller loads one, the game-over
 * dialog shows it, and its reward gives the game back. (Runs after the com.lorrafen.* tests: it lets
 * the process's consent and session go on.)
 */
@RunWith(RobolectricTestRunner::class)
class RewardedSecondChanceTest {

    private val facade get() = AdsManager.value as AdsManager

    private fun waitFor(condition: () -> Boolean): Boolean {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(50)
        }
        return false
    }

    private var server: ConfigServer? = null
    private val consentPassed get() = (ConsentManager.get() as ConsentManager2).settings.getInitialCheckPassed()
    private val wasPassed = consentPassed.get()
    private val previous = Triple(AdsConfigManager.value, AdsManager.value, ads.AdsModule.value)
    private val gameAds = ads.AdsManager::class.java.getDeclaredField("instance").apply { isAccessible = true }
    private val previousGameAds = gameAds.get(null)

    @After
    fun giveBackTheProcessesAds() {
        consentPassed.set(wasPassed)
        AdsConfigManager.value = previous.first
        AdsManager.value = previous.second
        ads.AdsModule.value = previous.third
        gameAds.set(null, previousGameAds)
        server?.stop()
        System.clearProperty("config.server.url")
    }

    /** The program's ads start again (an earlier test's start made the process's facade) on the server's [adsConfig]. */
    private fun startTheAds(adsConfig: String) {
        server = ConfigServer("""{"ads": $adsConfig}""").also { System.setProperty("config.server.url", it.url) }
        val app = RuntimeEnvironment.getApplication()
        onlineWithAdId(app)
        ConnectionManager.getOrCreate(app).networkState.value = NetworkState(true, "wifi")
        Identification.requireValue().setLocalIdEnabled(false)
        Identification.requireValue().setFirebaseIdEnabled(false)
        val activities = (LifecycleImpl.FACTORY.requireValue().sessionSource as SessionTrackerImpl).activityTracker
        app.unregisterActivityLifecycleCallbacks(activities)
        app.registerActivityLifecycleCallbacks(activities)
        // the server's config is stored before the ads start, so no request's broadcast reads an earlier test's config
        val stored = CoroutineScope(Dispatchers.IO).launch { (Config.requireValue() as ConfigRepository).fetchConfig(false, true, null) }
        assertTrue(waitFor { stored.isCompleted })
        AdsConfigManager.value = null
        AdsManager.value = null
        AdsManager.creator = { AdsManager(it) }
        ads.AdsModule.value = null
        ads.AdsModule.creator = { ads.AdsModule(it) }
        ads.AdsModule.getOrCreate(app)
        // the game joined to it, as AdsBootstrap does at start
        gameAds.set(null, null)
        ads.AdsManager.init(app, facade)
        consentPassed.set(true)
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1))
        Robolectric.buildActivity(Activity::class.java).setup()
        CoroutineScope(Dispatchers.IO).launch { (Config.requireValue() as ConfigRepository).fetchConfig(false, true, null) }
        assertTrue(waitFor { facade.initialization().isCompleted })
        assertEquals(2, facade.adsInitState)
    }

    @Test
    fun aRewardedVideoFromTheStartGivesTheSecondChance() {
        startTheAds("""{"rewarded": {"placements": ["rewarded_gameover"], "prebid": {"enabled": 1, "networks": ["pangle"]}},
            "networks": {"pangle": {"id": "pangle-app", "prebid": {"rewarded_placement_ids": {"1.0": "spot-1"}}}}}""")
        val activity = aGameOver("rewarded_gameover")
        assertFalse("a placement the config does not list gets none", facade.isRewardedReady("skip_level"))
        val game = activity.game

        val dialog = activity.supportFragmentManager.findFragmentByTag("game_over_dialog") as GameOverDialogFragment
        val metrics = MetricsModule.FACTORY.getOrCreate(activity.application).store.gaugeRepository
        val impressions = metrics.getMetricData().realValue
        dialog.requireView().findViewById<View>(R.id.btnReward).performClick()
        // the video plays, rewards and closes: the game goes on with its mistakes but one
        assertTrue(waitFor { game.state == GameState.PLAYING })
        assertEquals(2, game.mistakes())
        // its impression is counted in the ad metrics
        assertTrue(waitFor { metrics.getMetricData().realValue == impressions + 1 })
    }

    /** The game-over dialog's skip-level video: its reward skips the level (no second chance). */
    @Test
    fun theSkipLevelVideoSkipsTheLevel() {
        startTheAds("""{"rewarded": {"placements": ["skip_level"], "prebid": {"enabled": 1, "networks": ["pangle"]}},
            "networks": {"pangle": {"id": "pangle-app", "prebid": {"rewarded_placement_ids": {"1.0": "spot-1"}}}}}""")
        val activity = aGameOver("skip_level")
        val dialog = activity.supportFragmentManager.findFragmentByTag("game_over_dialog") as GameOverDialogFragment
        dialog.requireView().findViewById<View>(R.id.btnSkipLevel).performClick()
        assertTrue(waitFor { shadowOf(activity).peekNextStartedActivity() != null })
        assertEquals(ExtraFrom.GameOverSkip, GameIntents.getStartFrom(shadowOf(activity).nextStartedActivity))
        assertEquals(GameState.FAILED, activity.game.state)
    }

    /** A new easy game played to its third mistake, while the video for [placement] loads. */
    private fun aGameOver(placement: String): GamePlayActivityPhone {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(GamePlayActivityPhone::class.java,
            app.activityLauncher().newGameIntent(app, Complexity.EASY)).setup().get()
        assertTrue(waitFor { facade.isRewardedReady(placement) })
        val game = activity.game
        val cell = (0 until 81).map { game.getCell(it / 9, it % 9) }.first { it.value == 0 }
        game.selectCell(cell)
        val ids = intArrayOf(R.id.num_1, R.id.num_2, R.id.num_3, R.id.num_5, R.id.num_6, R.id.num_7, R.id.num_9, R.id.num_10, R.id.num_11)
        repeat(3) {
            val button = activity.binding!!.controlPanel.findViewById<BoardNumButton>(ids[(cell.solution + it) % 9]).findViewById<View>(R.id.board_num)
            val time = SystemClock.uptimeMillis()
            button.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
            button.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, 1f, 1f, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(GameState.FAILED, game.state)
        return activity
    }

    /** With MAX as the rewarded mediator, its video (1 USD CPM on the stand-in) beats a cheaper pre-bid one. */
    @Test
    fun theMediatorsVideoWinsOverACheaperPreBid() {
        startTheAds("""{"rewarded": {"placements": ["rewarded_gameover"], "mediator": {"network": "applovinmax"},
                "prebid": {"enabled": 1, "networks": ["pangle"]}},
            "networks": {"max": {"mediator": {"rewarded_ad_unit_id": "max-rw"}},
                "pangle": {"id": "pangle-app", "prebid": {"rewarded_placement_ids": {"0.5": "spot-1"}}}}}""")
        val controller = facade.adsManagerComponent.rewardedController as RewardedControllerImpl
        assertTrue(waitFor { controller.getMediatorAd()?.impressionData?.adUnitId == "max-rw" && !controller.loadCycleActive })
        assertEquals(1.0, controller.getMediatorAd()!!.impressionData.price, 1e-9)
    }

    /** Ad Manager's rewarded bid: its wrapper starts with the config and its unit fills the pre-bid. */
    @Test
    fun adManagersRewardedBidFillsThePreBid() {
        startTheAds("""{"rewarded": {"placements": ["rewarded_gameover"], "prebid": {"enabled": 1, "networks": ["google_admanager"]}},
            "networks": {"google_ad_manager": {"prebid": {"rewarded_ad_unit_ids": {"1.0": "/gam/rw"}}}}}""")
        val controller = facade.adsManagerComponent.rewardedController as RewardedControllerImpl
        assertTrue(waitFor { controller.getMediatorAd() is rewarded.RewardedAdImpl })
    }
}
