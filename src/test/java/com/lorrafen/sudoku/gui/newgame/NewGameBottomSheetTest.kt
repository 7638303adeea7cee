package com.lorrafen.sudoku.gui.newgame

import android.app.Activity
import android.os.Looper
import android.view.View
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.gui.dc.DcActivityPhone
import com.lorrafen.sudoku.gui.gameplay.GamePlayActivityPhone
import core.DefaultActivityLauncher
import extensions.activityLauncher
import model.GameState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import settings.Complexity

/** The new game sheet, from the main screen and from the game's menu (program start: MainGame). */
@RunWith(RobolectricTestRunner::class)
class NewGameBottomSheetTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun choose(id: Int) {
        ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
        idle()
    }

    @Test
    fun theMainScreensNewGamePlaysTheChosenDifficulty() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        DefaultActivityLauncher.openMain(from, null)
        val main = Robolectric.buildActivity(DcActivityPhone::class.java, shadowOf(from).nextStartedActivity).setup().get()
        idle()
        main.findViewById<View>(R.id.clickLayNew).performClick()
        idle()
        choose(R.id.level_hard)

        val game = Robolectric.buildActivity(GamePlayActivityPhone::class.java, shadowOf(main).nextStartedActivity).setup().get().game
        assertEquals(Complexity.HARD, game.complexity)
        assertEquals(GameState.PLAYING, game.state)
    }

    @Test
    fun theGameMenusResetRestartsTheLevelFromItsGivens() {
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(GamePlayActivityPhone::class.java,
            app.activityLauncher().newGameIntent(app, Complexity.MEDIUM)).setup()
        val game = screen.get().game
        val cell = (0 until 81).map { game.getCell(it / 9, it % 9) }.first { it.value == 0 }
        game.selectCell(cell)
        game.inputValue(cell.solution)
        val puzzle = game.puzzle

        shadowOf(screen.get()).clickMenuItem(R.id.action_new_game)
        idle()
        choose(R.id.level_reset)
        screen.newIntent(shadowOf(screen.get()).nextStartedActivity)

        assertEquals(puzzle, screen.get().game.puzzle)
        assertEquals(0, screen.get().game.getCell(cell.row(), cell.column()).value)
        assertEquals(Complexity.MEDIUM, screen.get().game.complexity)
    }
}
