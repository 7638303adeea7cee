package com.lorrafen.sudoku.gui.gameover

import ads.AdsManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.lorrafen.ads.AdsComponent
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.gui.gameplay.GamePlayActivity
import com.lorrafen.sudoku.gui.gameplay.GamePlayActivityPhone
import com.lorrafen.sudoku.gui.widgets.BoardNumButton
import extensions.activityLauncher
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emptyFlow
import launch.ExtraFrom
import model.GameState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import settings.Complexity
import utils.GameIntents
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit

/** The mistake limit ends the game: the game-over dialog, its second chance through a rewarded video, and restart. */
@RunWith(RobolectricTestRunner::class)
class GameOverDialogFragmentTest {
    private val instanceField = AdsManager::class.java.getDeclaredField("instance").apply { isAccessible = true }
    private val startUpAds = instanceField.get(null)
    private val rewardedStates = MutableSharedFlow<Int>(extraBufferCapacity = 4)
    private var videoShown = false
    private lateinit var screen: ActivityController<GamePlayActivityPhone>

    @After
    fun giveBackTheStartUpAds() {
        instanceField.set(null, startUpAds)
        RxJavaPlugins.reset()
    }

    /** The ads facade as an ad network answers: a rewarded video when [videoReady]. */
    private fun adsFacade(videoReady: Boolean) {
        val facade = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AdsComponent::class.java)) { _, method, _ ->
            when (method.name) {
                "showRewarded" -> videoReady.also { videoShown = it }
                "isRewardedReady" -> videoReady
                "rewardedFlow" -> rewardedStates
                "initialization" -> CompletableDeferred(Unit)
                else -> when (method.returnType) {
                    Boolean::class.javaPrimitiveType -> false
                    Int::class.javaPrimitiveType -> 0
                    Long::class.javaPrimitiveType -> 0L
                    Flow::class.java -> emptyFlow<Any>()
                    else -> null
                }
            }
        } as AdsComponent
        instanceField.set(null, AdsManager(RuntimeEnvironment.getApplication(), facade))
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A new easy game, as the navigator opens it, played to its third mistake. */
    private fun failAGame(): GamePlayActivity {
        val app = RuntimeEnvironment.getApplication()
        screen = Robolectric.buildActivity(GamePlayActivityPhone::class.java,
            app.activityLauncher().newGameIntent(app, Complexity.EASY)).setup()
        val activity = screen.get()
        val game = activity.game
        val cell = (0 until 81).map { game.getCell(it / 9, it % 9) }.first { it.value == 0 }
        game.selectCell(cell)
        repeat(3) { press(activity, (cell.solution + it) % 9 + 1) }
        idle()
        return activity
    }

    /** Presses the control panel's number button of [digit], as a finger does. */
    private fun press(activity: GamePlayActivity, digit: Int) {
        val ids = intArrayOf(R.id.num_1, R.id.num_2, R.id.num_3, R.id.num_5, R.id.num_6, R.id.num_7, R.id.num_9, R.id.num_10, R.id.num_11)
        val button = activity.binding!!.controlPanel.findViewById<BoardNumButton>(ids[digit - 1]).findViewById<View>(R.id.board_num)
        val time = SystemClock.uptimeMillis()
        button.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        button.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, 1f, 1f, 0))
    }

    private fun dialogOf(activity: GamePlayActivity) =
        activity.supportFragmentManager.findFragmentByTag("game_over_dialog") as GameOverDialogFragment?

    private fun GameOverDialogFragment.click(id: Int) {
        requireView().findViewById<View>(id).performClick()
        idle()
    }

    @Test
    fun theThirdMistakeEndsTheGameAndAWatchedVideoGivesASecondChance() {
        adsFacade(videoReady = true)
        val activity = failAGame()
        assertEquals(GameState.FAILED, activity.game.state)
        val dialog = dialogOf(activity)!!

        dialog.click(R.id.btnReward)
        assertTrue(videoShown)
        rewardedStates.tryEmit(4)
        idle()

        assertEquals(GameState.PLAYING, activity.game.state)
        assertEquals(2, activity.game.mistakes())
        assertNull(dialogOf(activity))
    }

    /** The skip-level video's reward skips the level: the game stays failed and the next level opens. */
    @Test
    fun aWatchedSkipLevelVideoSkipsTheLevel() {
        adsFacade(videoReady = true)
        val activity = failAGame()
        dialogOf(activity)!!.click(R.id.btnSkipLevel)
        assertTrue(videoShown)
        rewardedStates.tryEmit(4)
        idle()

        assertEquals(GameState.FAILED, activity.game.state)
        assertEquals(ExtraFrom.GameOverSkip, GameIntents.getStartFrom(shadowOf(activity).nextStartedActivity))
    }

    /** With a video ready, the hint button shows it; its reward fills the selected cell. */
    @Test
    fun aWatchedHintVideoFillsTheSelectedCell() {
        adsFacade(videoReady = true)
        val app = RuntimeEnvironment.getApplication()
        screen = Robolectric.buildActivity(GamePlayActivityPhone::class.java,
            app.activityLauncher().newGameIntent(app, Complexity.EASY)).setup()
        val game = screen.get().game
        val cell = (0 until 81).map { game.getCell(it / 9, it % 9) }.first { it.value == 0 }
        game.selectCell(cell)
        screen.get().binding!!.controlPanel.findViewById<View>(R.id.button_hint).performClick()
        assertTrue(videoShown)
        assertEquals(0, cell.value)

        rewardedStates.tryEmit(4)
        idle()
        assertEquals(cell.solution, cell.value)
        assertEquals(GameState.PLAYING, game.state)
    }

    @Test
    fun withoutAVideoTheSecondChanceWaitsAndThenSaysSo() {
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        adsFacade(videoReady = false)
        val dialog = failAGame().let { dialogOf(it)!! }

        dialog.click(R.id.btnReward)
        assertEquals(View.VISIBLE, dialog.requireView().findViewById<View>(R.id.rewardProgress).visibility)
        clock.advanceTimeBy(7, TimeUnit.SECONDS)
        idle()

        val alert = dialog.parentFragmentManager.findFragmentByTag("game_over_alert_dialog") as GameOverAlertDialogFragment
        val message = alert.requireView().findViewById<TextView>(R.id.body).text.toString()
        assertTrue(message, message == dialog.getString(R.string.game_over_alert_low_fill_rate) ||
            message == dialog.getString(R.string.game_over_alert_no_connection))
        assertEquals(GameState.FAILED, (dialog.requireActivity() as GamePlayActivity).game.state)
    }

    @Test
    fun restartPlaysTheSamePuzzleFromItsGivens() {
        adsFacade(videoReady = false)
        val activity = failAGame()
        val puzzle = activity.game.puzzle
        dialogOf(activity)!!.click(R.id.btnRestart)

        val restart = shadowOf(activity).nextStartedActivity
        assertEquals("com.lorrafen.sudoku.action.RESET_GAME", restart.action)
        screen.newIntent(restart)
        assertEquals(GameState.PLAYING, activity.game.state)
        assertEquals(puzzle, activity.game.puzzle)
        assertEquals(0, activity.game.mistakes())
    }
}
