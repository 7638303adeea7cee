package com.lorrafen.sudoku.gui.dc

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.widget.ImageView
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.game.db.RepositoryProvider
import com.lorrafen.sudoku.gui.statistics.StatisticsFragment
import com.lorrafen.sudoku.gui.widgets.TabButton
import commands.GameCommand
import controller.GameController
import core.DefaultActivityLauncher
import games.DefaultGameFactory
import model.Game
import model.GameState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import settings.Complexity
import utils.GameIntents
import utils.ThemeUtils
import java.util.Calendar

/** The main screen, opened as the program's navigator opens it, on the program's start (MainGame). */
@RunWith(RobolectricTestRunner::class)
class DcActivityTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun openMainScreen(): DcActivity {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        DefaultActivityLauncher.openMain(from, null)
        val intent: Intent = shadowOf(from).nextStartedActivity
        return Robolectric.buildActivity(DcActivityPhone::class.java, intent).setup().get().also { idle() }
    }

    /** A tab takes its taps on its inner click area. */
    private fun tap(screen: DcActivity, tab: Int) {
        screen.findViewById<TabButton>(tab).findViewById<android.view.View>(R.id.tab_click_lay).performClick()
        idle()
    }

    private fun DcActivity.shown() = supportFragmentManager.findFragmentById(R.id.container)

    @Test
    fun theMainScreenOpensOnHomeAndItsTabsSwitch() {
        val screen = openMainScreen()
        assertTrue(screen.shown() is HomeFragment)

        tap(screen, R.id.tabStat)
        idle()
        assertTrue(screen.shown() is StatisticsFragment)

        tap(screen, R.id.tabDc)
        idle()
        assertTrue(screen.shown() is DcFragment)

        tap(screen, R.id.tabHome)
        idle()
        assertTrue(screen.shown() is HomeFragment)
    }

    @Test
    fun continueOpensTheGameInPlay() {
        val app = RuntimeEnvironment.getApplication()
        val game = Game().apply { complexity = Complexity.MEDIUM }
        GameController(app, DefaultGameFactory(), game).dispatch(GameCommand.START)
        game.state = GameState.PLAYING
        game.lastPlayed = Long.MAX_VALUE / 2
        RepositoryProvider.getInstance().sudokuGameRepository.update(game)

        val screen = openMainScreen()
        screen.findViewById<android.view.View>(R.id.clickLayContinue).performClick()
        idle()

        val started = shadowOf(screen).nextStartedActivity
        assertEquals("com.lorrafen.sudoku.gui.gameplay.GamePlayActivityPhone", started.component!!.className)
        RepositoryProvider.getInstance().sudokuGameRepository.removeGame(game)
    }

    /** The home tab's daily challenge banner plays today's challenge. */
    @Test
    fun theHomeBannerPlaysTodaysChallenge() {
        val screen = openMainScreen()
        screen.findViewById<android.view.View>(R.id.dcCard).performClick()
        val started = shadowOf(screen).nextStartedActivity
        assertEquals("com.lorrafen.sudoku.gui.dc.DcGamePlayActivityPhone", started.component!!.className)
        val today = Calendar.getInstance()
        assertEquals(String.format("%02d-%02d-%04d", today[Calendar.DAY_OF_MONTH], today[Calendar.MONTH] + 1, today[Calendar.YEAR]),
            GameIntents.getGameName(started))
        assertTrue(screen.isFinishing)
    }

    /** Today's challenge, not played yet, shows the banner's cup, not the icon of a finished day. */
    @Test
    fun theHomeBannerShowsTheCupForAnUnplayedDay() {
        val screen = openMainScreen()
        val icon = screen.findViewById<ImageView>(R.id.dcImage).drawable
        assertEquals(ThemeUtils.resolveAttr(screen, R.attr.homeIconDcCup), shadowOf(icon).createdFromResId)
    }

    /** The calendar's play button plays the day the player taps (this month's first). */
    @Test
    fun theCalendarPlaysTheTappedDay() {
        val screen = openMainScreen()
        tap(screen, R.id.tabDc)
        val calendar = screen.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.days_of_month)
        calendar.measure(0, 0)
        calendar.layout(0, 0, 1080, 1920)
        val first = (0 until calendar.childCount).map { calendar.getChildAt(it).findViewById<android.widget.Button>(R.id.button) }
            .single { it.text == "1" }
        first.performClick()
        screen.findViewById<android.view.View>(R.id.dc_play_button).performClick()
        idle()

        val started = shadowOf(screen).nextStartedActivity
        assertEquals("com.lorrafen.sudoku.gui.dc.DcGamePlayActivityPhone", started.component!!.className)
        val today = Calendar.getInstance()
        assertEquals(String.format("01-%02d-%04d", today[Calendar.MONTH] + 1, today[Calendar.YEAR]), GameIntents.getGameName(started))
    }

    /** A swipe and the arrows page through the months since the first launch; today's unfinished challenge is offered to continue. */
    @Test
    fun theArrowsChangeTheMonthAndAnUnfinishedDayIsContinued() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("game_preferences", 0).edit().putLong("install_time", System.currentTimeMillis() - 40 * 86_400_000L).commit()
        val today = Calendar.getInstance()
        val date = String.format("%02d-%02d-%04d", today[Calendar.DAY_OF_MONTH], today[Calendar.MONTH] + 1, today[Calendar.YEAR])
        Robolectric.buildActivity(DcGamePlayActivityPhone::class.java, DefaultActivityLauncher.createDcGameIntent(app, date)).setup().pause()

        val screen = openMainScreen()
        tap(screen, R.id.tabDc)
        val month = screen.findViewById<android.widget.TextView>(R.id.cup_date)
        val shown = month.text.toString()
        // a swipe to the right goes back a month
        val days = screen.findViewById<android.view.View>(R.id.days_of_month)
        val time = android.os.SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).forEachIndexed { i, action ->
            days.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 20L, action, 200f + i * 300f, 500f, 0))
        }
        assertTrue(shown != month.text.toString())
        screen.findViewById<android.view.View>(R.id.arrow_next).performClick()
        screen.findViewById<android.view.View>(R.id.arrow_next).performClick() // no month to come
        assertEquals(shown, month.text.toString())

        screen.findViewById<android.view.View>(R.id.dc_play_button).performClick()
        idle()
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.button_continue).performClick()
        idle()
        val started = shadowOf(screen).nextStartedActivity
        assertEquals("com.lorrafen.sudoku.gui.dc.DcGamePlayActivityPhone", started.component!!.className)
        assertEquals(date, GameIntents.getGameName(started))
    }

    /** The sheet of today's unfinished challenge restarts it: the day is played anew, with no entries. */
    @Test
    fun anUnfinishedDayRestartsFromItsGivens() {
        val app = RuntimeEnvironment.getApplication()
        val today = Calendar.getInstance()
        val date = String.format("%02d-%02d-%04d", today[Calendar.DAY_OF_MONTH], today[Calendar.MONTH] + 1, today[Calendar.YEAR])
        val first = Robolectric.buildActivity(DcGamePlayActivityPhone::class.java, DefaultActivityLauncher.createDcGameIntent(app, date)).setup()
        val left = first.get().game
        val cell = (0 until 81).map { left.getCell(it / 9, it % 9) }.first { it.value == 0 }
        left.selectCell(cell)
        left.inputValue(cell.solution)
        first.pause()

        val screen = openMainScreen()
        tap(screen, R.id.tabDc)
        screen.findViewById<android.view.View>(R.id.dc_play_button).performClick()
        idle()
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.button_restart).performClick()
        idle()
        val again = Robolectric.buildActivity(DcGamePlayActivityPhone::class.java, shadowOf(screen).nextStartedActivity).setup().get().game
        assertEquals(date, again.dcGameDate)
        assertTrue(again.id != left.id)
        assertEquals(again.puzzle.count { it == '0' }, again.emptyCells())
    }
}
