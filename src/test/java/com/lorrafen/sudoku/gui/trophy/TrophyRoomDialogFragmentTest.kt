package com.lorrafen.sudoku.gui.trophy

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.lorrafen.sudoku.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prefs.PreferencesImpl
import android.app.Activity
import com.lorrafen.sudoku.gui.dc.DcActivityPhone
import com.lorrafen.sudoku.gui.youwin.YouWinActivity
import extensions.activityLauncher
import model.Game
import model.GameState
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lorrafen.sudoku.game.db.RepositoryProvider
import commands.GameCommand
import controller.GameController
import core.DefaultActivityLauncher
import games.DefaultGameFactory
import org.junit.Assert.assertNull
import settings.Complexity
import java.time.YearMonth

/** The trophy room, as the program (MainGame) starts it. */
@RunWith(RobolectricTestRunner::class)
class TrophyRoomDialogFragmentTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The home tab's trophy button opens the room; a month whose every day was won shows its cup, which opens that month. */
    @Test
    fun theHomeTrophyButtonOpensTheRoomWhoseWonCupOpensItsMonth() {
        val app = RuntimeEnvironment.getApplication()
        PreferencesImpl(app).setIntValue(2)
        app.getSharedPreferences("game_preferences", 0).edit().putLong("install_time", System.currentTimeMillis() - 40 * 86_400_000L).commit()
        val last = YearMonth.now().minusMonths(1)
        val games = RepositoryProvider.getInstance().sudokuGameRepository
        val won = (1..last.lengthOfMonth()).map { day ->
            Game().apply { complexity = Complexity.EASY; dcGameDate = "%02d-%02d-%04d".format(day, last.monthValue, last.year) }.also {
                GameController(app, DefaultGameFactory(), it).dispatch(GameCommand.START)
                it.state = GameState.COMPLETED
                games.update(it)
            }
        }
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        DefaultActivityLauncher.openMain(from, null)
        val main = Robolectric.buildActivity(DcActivityPhone::class.java, shadowOf(from).nextStartedActivity).setup().get()
        idle()
        main.findViewById<View>(R.id.trophyRoom).performClick()
        idle()

        val room = main.supportFragmentManager.findFragmentByTag("trophy_room_dialog") as TrophyRoomDialogFragment
        val pager = room.requireView().findViewById<ViewPager>(R.id.view_pager)
        assertEquals(listOf("Challenges", "Achievements", "Events"), (0 until pager.adapter!!.count).map { pager.adapter!!.getPageTitle(it) })
        assertEquals(0, PreferencesImpl(app).getIntValue())
        val cups = room.childFragmentManager.fragments.filterIsInstance<TrophyRoomChallengesFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.cups)
        cups.measure(0, 0)
        cups.layout(0, 0, 1080, 1920)
        fun name(month: Int) = app.getString(app.resources.getIdentifier("month_$month", "string", app.packageName))
        fun cup(month: Int) = (0 until cups.childCount).map { cups.getChildAt(it) }.single { it.findViewById<TextView>(R.id.month)?.text == name(month) }
        assertEquals(0.3f, cup(YearMonth.now().monthValue).findViewById<View>(R.id.cup_icon).alpha)
        assertEquals(1f, cup(last.monthValue).findViewById<View>(R.id.cup_icon).alpha)

        cup(last.monthValue).performClick()
        val month = Robolectric.buildActivity(DcActivityPhone::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idle()
        assertEquals("${name(last.monthValue)} ${last.year}", month.findViewById<TextView>(R.id.cup_date).text.toString())
        assertNull(month.findViewById<ImageView>(R.id.dc_imageView).colorFilter) // the full cup
        won.forEach { RepositoryProvider.getInstance().dao.delete(it) }
    }

    /** A won game's "see all" achievements opens the main screen with the trophy room on its achievements page. */
    @Test
    fun theWinScreensSeeAllOpensTheAchievements() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        val win = Robolectric.buildActivity(YouWinActivity::class.java, from.activityLauncher().createWinIntent(from, Game())).setup().get()
        win.binding.statsContainer.achievements.findViewById<android.view.View>(R.id.seeAll).performClick()
        val main = Robolectric.buildActivity(DcActivityPhone::class.java, shadowOf(win).nextStartedActivity).setup().get()
        idle()

        val room = main.supportFragmentManager.findFragmentByTag("trophy_room_dialog") as TrophyRoomDialogFragment
        assertEquals(1, room.requireView().findViewById<ViewPager>(R.id.view_pager).currentItem)
        assertTrue(win.isFinishing)
    }
}
