package com.lorrafen.sudoku.gui.trophy

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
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

/** The trophy room, as the program (MainGame) starts it. */
@RunWith(RobolectricTestRunner::class)
class TrophyRoomDialogFragmentTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun openingTheTrophyRoomShowsItsTabsAndClearsTheBadge() {
        val app = RuntimeEnvironment.getApplication()
        PreferencesImpl(app).setIntValue(2)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        TrophyRoomDialogFragment.showTrophyRoom(activity, "main_screen")
        idle()

        val room = activity.supportFragmentManager.findFragmentByTag("trophy_room_dialog") as TrophyRoomDialogFragment
        val pager = room.requireView().findViewById<ViewPager>(R.id.view_pager)
        assertEquals(listOf("Challenges", "Achievements", "Events"), (0 until pager.adapter!!.count).map { pager.adapter!!.getPageTitle(it) })
        assertEquals(0, PreferencesImpl(app).getIntValue())
        // this month's cup, under its year heading
        val cups = room.childFragmentManager.fragments.filterIsInstance<TrophyRoomChallengesFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.cups)
        assertTrue(cups.adapter!!.itemCount >= 1)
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
