package com.lorrafen.sudoku.gui.statistics

import android.content.DialogInterface
import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.lorrafen.sudoku.gui.dc.DcActivityPhone
import com.lorrafen.sudoku.gui.widgets.TabButton
import core.DefaultActivityLauncher
import androidx.viewpager.widget.ViewPager
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.game.db.RepositoryProvider
import commands.GameCommand
import controller.GameController
import games.DefaultGameFactory
import model.Game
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

/** The main screen's statistics tab, on the program's start (MainGame). */
@RunWith(RobolectricTestRunner::class)
class StatisticsFragmentTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun value(root: View, label: String): String {
        fun rows(view: View): Sequence<View> = sequenceOf(view) +
            ((view as? ViewGroup)?.let { group -> (0 until group.childCount).asSequence().flatMap { rows(group.getChildAt(it)) } } ?: emptySequence())
        val row = rows(root).first { it.findViewById<TextView>(R.id.label)?.text == label && it.findViewById<View>(R.id.value) != null }
        return row.findViewById<TextView>(R.id.value).text.toString()
    }

    @Test
    fun aDifficultysPageCountsItsWinsAndItsResetClearsThem() {
        val app = RuntimeEnvironment.getApplication()
        val won = RepositoryProvider.getInstance().sudokuGameRepository.getWonGamesCountFor(Complexity.EASY).blockingGet()
        val game = Game().apply { complexity = Complexity.EASY }
        GameController(app, DefaultGameFactory(), game).dispatch(GameCommand.START)
        game.state = GameState.COMPLETED
        game.lastPlayed = System.currentTimeMillis()
        RepositoryProvider.getInstance().sudokuGameRepository.update(game)

        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        DefaultActivityLauncher.openMain(from, null)
        val main = Robolectric.buildActivity(DcActivityPhone::class.java, shadowOf(from).nextStartedActivity).setup().get()
        idle()
        main.findViewById<TabButton>(R.id.tabStat).findViewById<View>(R.id.tab_click_lay).performClick()
        idle()

        val statistics = main.supportFragmentManager.fragments.filterIsInstance<StatisticsFragment>().single()
        val pager = statistics.requireView().findViewById<ViewPager>(R.id.view_pager)
        assertEquals(5, pager.adapter!!.count) // easy, medium, hard, expert, daily
        val easy = statistics.childFragmentManager.fragments.filterIsInstance<DetailsStatisticsFragment>().first().requireView()
        assertEquals("${won + 1}", value(easy, "Games won"))

        easy.findViewById<View>(R.id.reset_stats).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("0", value(easy, "Games won"))
    }
}
