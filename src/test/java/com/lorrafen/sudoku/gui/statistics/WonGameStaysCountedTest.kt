package com.lorrafen.sudoku.gui.statistics

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.game.db.RepositoryProvider
import com.lorrafen.sudoku.gui.dc.DcActivityPhone
import com.lorrafen.sudoku.gui.dc.HomeFragment
import com.lorrafen.sudoku.gui.gameplay.GamePlayActivityPhone
import com.lorrafen.sudoku.gui.widgets.TabButton
import core.DefaultActivityLauncher
import model.GameState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import settings.Complexity

/** A won game stays in the statistics when the main screen's new game sheet closes it (program start: MainGame). */
@RunWith(RobolectricTestRunner::class)
class WonGameStaysCountedTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun mainScreen(): DcActivityPhone {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        DefaultActivityLauncher.openMain(from, null)
        return Robolectric.buildActivity(DcActivityPhone::class.java, shadowOf(from).nextStartedActivity).setup().get().also { idle() }
    }

    /** The home tab's new game sheet, and its [choice]. */
    private fun DcActivityPhone.newGame(choice: Int) {
        findViewById<View>(R.id.clickLayNew).performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(choice).performClick()
        idle()
    }

    /** The statistics tab's Medium page: its games won. */
    private fun DcActivityPhone.mediumGamesWon(): String {
        findViewById<TabButton>(R.id.tabStat).findViewById<View>(R.id.tab_click_lay).performClick()
        idle()
        val statistics = supportFragmentManager.fragments.filterIsInstance<StatisticsFragment>().single()
        val medium = statistics.childFragmentManager.fragments.filterIsInstance<DetailsStatisticsFragment>()[1].requireView()
        val label = ArrayList<View>().also { medium.findViewsWithText(it, "Games won", View.FIND_VIEWS_WITH_TEXT) }.single()
        return (label.parent as View).findViewById<TextView>(R.id.value).text.toString()
    }

    @Test
    fun aWonGameStaysCountedAfterTheNextNewGameAndAReset() {
        val games = RepositoryProvider.getInstance().sudokuGameRepository
        val won = games.getWonGamesCountFor(Complexity.MEDIUM).blockingGet()
        val main = mainScreen()
        main.newGame(R.id.level_medium)
        val game = Robolectric.buildActivity(GamePlayActivityPhone::class.java, shadowOf(main).nextStartedActivity).setup().get().game
        (0 until 81).map { game.getCell(it / 9, it % 9) }.filter { it.value == 0 }.forEach { game.selectCell(it); game.inputValue(it.solution) }
        assertEquals(GameState.COMPLETED, game.state)

        // the home tab holds the won game as its last game: the next new game closes it
        mainScreen().apply { assertEquals(game.id, supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single().lastGame!!.id) }
            .newGame(R.id.level_medium)
        assertEquals("${won + 1}", mainScreen().mediumGamesWon())

        // the reset (shown while the level-reset flag is set) closes it too
        games.getLevelResetFlag().onNext(true)
        try {
            mainScreen().newGame(R.id.level_reset)
        } finally {
            games.getLevelResetFlag().onNext(false)
        }
        assertEquals("${won + 1}", mainScreen().mediumGamesWon())
    }
}
