package com.lorrafen.sudoku.gui.youwin

import android.app.Activity
import com.lorrafen.sudoku.R
import extensions.activityLauncher
import model.Game
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import settings.Complexity
import utils.GameIntents

/** A won game opens the win screen with its complexity and time; "new game" plays that complexity again. */
@RunWith(RobolectricTestRunner::class)
class YouWinActivityTest {

    @Test
    fun theWinScreenShowsTheGameAndStartsANewOne() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        val game = Game().apply { complexity = Complexity.HARD; time = 95_400 }
        val intent = from.activityLauncher().createWinIntent(from, game)

        val win = Robolectric.buildActivity(YouWinActivity::class.java, intent).setup().get()
        assertEquals(win.getString(R.string.complexity_hard), win.binding.labelContainer.valueComplexity.text.toString())
        assertEquals("01:35", YouWinActivity.formatTime(game.timeMs()))

        win.binding.newGame.performClick()
        val next = shadowOf(win).nextStartedActivity
        assertEquals("com.lorrafen.sudoku.gui.gameplay.GamePlayActivityPhone", next.component!!.className)
        assertEquals(Complexity.HARD, GameIntents.complexity(next))
    }
}
