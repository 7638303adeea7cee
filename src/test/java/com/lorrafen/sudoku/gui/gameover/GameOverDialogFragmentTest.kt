package com.lorrafen.sudoku.gui.gameover

import ads.AdsManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.lorrafen.ads.AdsComponent
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.gui.gameplay.GamePlayActivity
import com.lorrafen.sudoku.gui.gameplay.GamePlayActivityPhone
import com.lorrafen.sudoku.gui.widgets.BoardNumButton
import extensions.activityLauncher
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import model.GameState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import settings.Complexity
import java.lang.reflect.Proxy

/** The mistake limit ends the game: the game-over dialog's restart (its rewarded videos: rewardedcontroller.RewardedSecondChanceTest). */
@RunWith(RobolectricTestRunner::class)
class GameOverDialogFragmentTest {
    private val instanceField = AdsManager::class.java.getDeclaredField("instance").apply { isAccessible = true }
    private val startUpAds = instanceField.get(null)
    private lateinit var screen: ActivityController<GamePlayActivityPhone>

    @After
    fun giveBackTheStartUpAds() {
        instanceField.set(null, startUpAds)
    }

    /** The ads facade as an ad network answers that has no ad. */
    private fun adsFacade() {
        val facade = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AdsComponent::class.java)) { _, method, _ ->
            when (method.name) {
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
    fun restartPlaysTheSamePuzzleFromItsGivens() {
        adsFacade()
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
