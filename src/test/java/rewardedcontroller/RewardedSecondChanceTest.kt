package rewardedcontroller

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import java.time.Duration
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.gui.gameover.GameOverAlertDialogFragment
import com.lorrafen.sudoku.gui.gameover.GameOverDialogFragment
import com.lorrafen.sudoku.gui.gameplay.GamePlayActivityPhone
import com.lorrafen.sudoku.gui.widgets.BoardNumButton
import extensions.activityLauncher
import metrics.MetricsModule
import model.GameState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import ads.rewarded2.RewardedControllerImpl
import app.valderia.ValdeRiaStore
import analytics.Analytics
import analytics.EventConsumer
import com.lorrafen.analytics.event.Event
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import settings.Complexity
import launch.ExtraFrom
import utils.GameIntents
import testing.facade
import testing.idleUntil
import testing.withAdsFromStart

/**
 * Game over's second chance from the program's start: the server's config turns on rewarded videos
 * through Pangle's pre-bid (stand-in SDK), the facade's rewarded controller loads one, the game-over
 * dialog shows it, and its reward gives the game back. (Runs after the com.lorrafen.* tests: it lets
 * the process's consent and session go on.)
 */
@RunWith(RobolectricTestRunner::class)
class RewardedSecondChanceTest {

    private fun waitFor(condition: () -> Boolean) = idleUntil(step = Duration.ofMillis(100), condition = condition)

    @Test
    fun aRewardedVideoFromTheStartGivesTheSecondChance() = withAdsFromStart(
        """{"rewarded": {"placements": ["rewarded_gameover"], "prebid": {"enabled": 1, "networks": ["pangle"]}},
            "networks": {"pangle": {"id": "pangle-app", "prebid": {"rewarded_placement_ids": {"1.0": "spot-1"}}}}}"""
    ) { _, _ ->
        assertEquals(2, facade.adsInitState)
        val activity = aGameOver("rewarded_gameover")
        assertFalse("a placement the config does not list gets none", facade.isRewardedReady("skip_level"))
        val game = activity.game

        val dialog = activity.supportFragmentManager.findFragmentByTag("game_over_dialog") as GameOverDialogFragment
        val metrics = MetricsModule.FACTORY.getOrCreate(activity.application).store.gaugeRepository
        val impressions = metrics.getMetricData().realValue
        val counted = ValdeRiaStore(activity.application).rewardedImpressionCount
        val logged = CopyOnWriteArrayList<String>()
        Analytics.getInstance().registerConsumer(object : EventConsumer {
            override fun track(event: Event) {
                if (event.name == "ad_rewarded_impression") logged += event.data.getString("placement")
            }
        })
        shadowOf(Looper.getMainLooper()).idle()
        logged.clear()
        dialog.requireView().findViewById<View>(R.id.btnReward).performClick()
        // the video plays, rewards and closes: the game goes on with its mistakes but one
        assertTrue(waitFor { game.state == GameState.PLAYING })
        assertEquals(2, game.mistakes())
        assertNull(activity.supportFragmentManager.findFragmentByTag("game_over_dialog"))
        // its impression is counted in the ad metrics and in the store (the session start's rewarded_impressions)
        assertTrue(waitFor { metrics.getMetricData().realValue == impressions + 1 })
        assertEquals(counted + 1, ValdeRiaStore(activity.application).rewardedImpressionCount)
        // and its event log reports the impression at the placement (an earlier test's video may still report its own)
        assertTrue(waitFor { "rewarded_gameover" in logged })
    }

    /** The control panel's hint button, ads on and a video loaded: the video's reward fills the selected cell. */
    @Test
    fun aRewardedHintVideoFromTheStartFillsTheSelectedCell() = withAdsFromStart(
        """{"rewarded": {"placements": ["rewarded_hint"], "prebid": {"enabled": 1, "networks": ["pangle"]}},
            "networks": {"pangle": {"id": "pangle-app", "prebid": {"rewarded_placement_ids": {"1.0": "spot-1"}}}}}"""
    ) { _, _ ->
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(GamePlayActivityPhone::class.java,
            app.activityLauncher().newGameIntent(app, Complexity.EASY)).setup().get()
        assertTrue(waitFor { facade.isRewardedReady("rewarded_hint") })
        val game = activity.game
        val cell = (0 until 81).map { game.getCell(it / 9, it % 9) }.first { it.value == 0 }
        game.selectCell(cell)
        val counted = ValdeRiaStore(app).rewardedImpressionCount
        activity.binding!!.controlPanel.findViewById<View>(R.id.button_hint).performClick()
        assertTrue(waitFor { cell.value == cell.solution })
        assertEquals("the hint came with the video", counted + 1, ValdeRiaStore(app).rewardedImpressionCount)
        assertEquals(GameState.PLAYING, game.state)
    }

    /** The game-over dialog's skip-level video: its reward skips the level (no second chance). */
    @Test
    fun theSkipLevelVideoFromTheStartSkipsTheLevel() = withAdsFromStart(
        """{"rewarded": {"placements": ["skip_level"], "prebid": {"enabled": 1, "networks": ["pangle"]}},
            "networks": {"pangle": {"id": "pangle-app", "prebid": {"rewarded_placement_ids": {"1.0": "spot-1"}}}}}"""
    ) { _, _ ->
        val activity = aGameOver("skip_level")
        val dialog = activity.supportFragmentManager.findFragmentByTag("game_over_dialog") as GameOverDialogFragment
        dialog.requireView().findViewById<View>(R.id.btnSkipLevel).performClick()
        assertTrue(waitFor { shadowOf(activity).peekNextStartedActivity() != null })
        assertEquals(ExtraFrom.GameOverSkip, GameIntents.getStartFrom(shadowOf(activity).nextStartedActivity))
        assertEquals(GameState.FAILED, activity.game.state)
    }

    /** With no rewarded video in the config, the second chance waits 7 s and then says no video came. */
    @Test
    fun withoutAVideoTheSecondChanceWaitsAndThenSaysSo() = withAdsFromStart("{}") { _, _ ->
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        try {
            val activity = aGameOver(null)
            val dialog = activity.supportFragmentManager.findFragmentByTag("game_over_dialog") as GameOverDialogFragment
            dialog.requireView().findViewById<View>(R.id.btnReward).performClick()
            assertEquals(View.VISIBLE, dialog.requireView().findViewById<View>(R.id.rewardProgress).visibility)
            clock.advanceTimeBy(7, TimeUnit.SECONDS)
            shadowOf(Looper.getMainLooper()).idle()

            val alert = activity.supportFragmentManager.findFragmentByTag("game_over_alert_dialog") as GameOverAlertDialogFragment
            assertEquals(dialog.getString(R.string.game_over_alert_low_fill_rate), alert.requireView().findViewById<TextView>(R.id.body).text.toString())
            assertEquals(GameState.FAILED, activity.game.state)
        } finally {
            RxJavaPlugins.reset()
        }
    }

    /** A new easy game played to its third mistake, while the video for [placement] (if any) loads. */
    private fun aGameOver(placement: String?): GamePlayActivityPhone {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(GamePlayActivityPhone::class.java,
            app.activityLauncher().newGameIntent(app, Complexity.EASY)).setup().get()
        if (placement != null) assertTrue(waitFor { facade.isRewardedReady(placement) })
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
    fun theMediatorsVideoWinsOverACheaperPreBid() = withAdsFromStart(
        """{"rewarded": {"placements": ["rewarded_gameover"], "mediator": {"network": "applovinmax"},
                "prebid": {"enabled": 1, "networks": ["pangle"]}},
            "networks": {"max": {"mediator": {"rewarded_ad_unit_id": "max-rw"}},
                "pangle": {"id": "pangle-app", "prebid": {"rewarded_placement_ids": {"0.5": "spot-1"}}}}}"""
    ) { _, _ ->
        val controller = facade.adsManagerComponent.rewardedController as RewardedControllerImpl
        // a cycle that ran before MAX's init ended keeps the pre-bid's video (no trigger replaces a cached one): once MAX
        // is up, the game's rewarded off and on again drops it and starts the next cycle (switched off, the controller still
        // starts cycles on its other triggers, as the first commit's: one may have brought MAX's video already)
        assertTrue(waitFor { controller.mediator.isReady && !controller.loadCycleActive })
        facade.disableRewarded()
        assertTrue(waitFor { controller.getMediatorAd().let { it == null || it.impressionData.adUnitId == "max-rw" } })
        facade.enableRewarded()
        assertTrue(waitFor { controller.getMediatorAd()?.impressionData?.adUnitId == "max-rw" && !controller.loadCycleActive })
        assertEquals(1.0, controller.getMediatorAd()!!.impressionData.price, 1e-9)
    }

    /** With LevelPlay as the rewarded mediator (the proxy's other manager), its video loads through its stand-in. */
    @Test
    fun withLevelPlayAsTheMediatorTheVideoLoadsThroughIt() = withAdsFromStart(
        """{"rewarded": {"placements": ["rewarded_gameover"], "mediator": {"network": "melvelix"}},
            "networks": {"melvelix": {"app_key": "lp-key", "mediator": {"rewarded_ad_unit": "lp-rw"}}}}"""
    ) { _, _ ->
        val controller = facade.adsManagerComponent.rewardedController as RewardedControllerImpl
        assertTrue(waitFor { controller.getMediatorAd()?.impressionData?.adUnitId == "lp-rw" })
    }

    /** Ad Manager's rewarded bid: its wrapper starts with the config and its unit fills the pre-bid. */
    @Test
    fun adManagersRewardedBidFillsThePreBid() = withAdsFromStart(
        """{"rewarded": {"placements": ["rewarded_gameover"], "prebid": {"enabled": 1, "networks": ["google_admanager"]}},
            "networks": {"google_ad_manager": {"prebid": {"rewarded_ad_unit_ids": {"1.0": "/gam/rw"}}}}}"""
    ) { _, _ ->
        val controller = facade.adsManagerComponent.rewardedController as RewardedControllerImpl
        assertTrue(waitFor { controller.getMediatorAd() is rewarded.RewardedAdImpl })
    }
}
