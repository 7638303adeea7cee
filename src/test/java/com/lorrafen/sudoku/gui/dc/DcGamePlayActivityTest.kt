package com.lorrafen.sudoku.gui.dc

import complexity.ComplexityStat
import complexity.ComplexityUtils
import configs.AppConfigs
import extensions.activityLauncher
import model.GameState
import model.GameTarget
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import settings.Complexity
import utils.GameIntents
import kotlin.random.Random
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.lorrafen.sudoku.R
import java.time.Duration

/** A day of the daily challenges, played from the calendar's intent. */
@RunWith(RobolectricTestRunner::class)
class DcGamePlayActivityTest {

    @Test
    fun aDayOpensItsChallengeWhichIsKeptForTheDayAndBackGoesToTheCalendar() {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.activityLauncher().createDcGameIntent(app, "05-03-2026", GameTarget.ROW)
        val screen = Robolectric.buildActivity(DcGamePlayActivityPhone::class.java, intent).setup()
        val game = screen.get().game

        assertEquals(GameState.PLAYING, game.state)
        assertEquals("05-03-2026", game.dcGameDate)
        assertEquals(GameTarget.ROW, game.gameTarget)
        // a new player is at level 0: the easiest puzzles
        assertEquals(Complexity.EASY, game.complexity)
        screen.pause()

        // the same day again continues the saved challenge
        val again = Robolectric.buildActivity(DcGamePlayActivityPhone::class.java, intent).setup().get()
        assertEquals(game.id, again.game.id)
        assertEquals(game.puzzle, again.game.puzzle)

        again.onBackPressedDispatcher.onBackPressed()
        val back = shadowOf(again).nextStartedActivity
        assertEquals("com.lorrafen.sudoku.gui.dc.DcActivityPhone", back.component!!.className)
        assertEquals(1, GameIntents.getTabIndex(back))
    }

    @Test
    fun thePlayerLevelCountsTheDifficultiesWonInTimeFromEasyUp() {
        val rules = AppConfigs.dcConfig().levelRules()
        fun level(vararg stats: ComplexityStat) =
            ComplexityUtils.calculatePlayerLevel(rules.avgTimeLimit(), rules.minTimeLimit(), stats.toList())
        val inTime = 5 * 60 * 1000L

        assertEquals(0, level())
        assertEquals(2, level(ComplexityStat(Complexity.EASY, 3, inTime), ComplexityStat(Complexity.MEDIUM, 1, inTime)))
        // a gap stops the count; too slow or too fast does not count
        assertEquals(1, level(ComplexityStat(Complexity.EASY, 3, inTime), ComplexityStat(Complexity.HARD, 1, inTime)))
        assertEquals(0, level(ComplexityStat(Complexity.EASY, 3, rules.avgTimeLimit() + 1)))
        assertEquals(0, level(ComplexityStat(Complexity.EASY, 3, rules.minTimeLimit() - 1)))

        // a level draws only the difficulties of its rule
        val drawn = (0 until 50).map { ComplexityUtils.getRandomComplexity(rules.rulesForLevel(2), Random(it)) }.toSet()
        assertEquals(setOf(Complexity.MEDIUM, Complexity.HARD), drawn)
    }

    /** A won day shows its win over the calendar; continue closes it onto the calendar. */
    @Test
    fun aWonDayShowsItsWinOverTheCalendar() {
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(DcGamePlayActivityPhone::class.java,
            app.activityLauncher().createDcGameIntent(app, "02-03-2026")).setup().get()
        val game = screen.game
        for (cell in (0 until 81).map { game.getCell(it / 9, it % 9) }.filter { it.value == 0 }) {
            game.selectCell(cell)
            game.inputValue(cell.solution)
        }
        assertEquals(GameState.COMPLETED, game.state)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))

        val win = shadowOf(screen).nextStartedActivity
        val main = Robolectric.buildActivity(DcActivityPhone::class.java, win).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val parent = main.findViewById<View>(R.id.dc_you_win_parent)
        assertEquals(View.VISIBLE, parent.visibility)
        assertEquals(app.getString(Complexity.EASY.nameResId), main.findViewById<TextView>(R.id.value_complexity).text.toString())
        main.findViewById<View>(R.id.dc_win_button_continue).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(View.GONE, parent.visibility)

        // the won day played again is a new game of the day (the won one would win again at once)
        val again = Robolectric.buildActivity(DcGamePlayActivityPhone::class.java,
            app.activityLauncher().createDcGameIntent(app, "02-03-2026")).setup().get()
        assertEquals(GameState.PLAYING, again.game.state)
    }
}
