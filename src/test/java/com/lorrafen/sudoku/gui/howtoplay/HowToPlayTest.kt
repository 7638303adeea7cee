package com.lorrafen.sudoku.gui.howtoplay

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.gui.activity.CoreThemeActivity
import com.lorrafen.sudoku.gui.dc.DcActivityPhone
import com.lorrafen.sudoku.gui.gameplay.GamePlayActivityPhone
import core.DefaultActivityLauncher
import com.lorrafen.sudoku.gui.howtoplay.activity.SelectTutorialActivityPhone
import com.lorrafen.sudoku.gui.howtoplay.activity.TutorialActivityPhone
import extensions.activityLauncher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import settings.Complexity

/** How to play: the help screen offers the rules of each game type, whose pages the player turns (MainGame starts). */
@RunWith(RobolectricTestRunner::class)
class HowToPlayTest {

    @Test
    fun helpOpensTheChosenRules() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        DefaultActivityLauncher.openMain(from, null)
        val main = Robolectric.buildActivity(DcActivityPhone::class.java, shadowOf(from).nextStartedActivity).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        main.findViewById<View>(R.id.settings).performClick()
        (main as CoreThemeActivity).toolbarPopup!!.contentView.findViewById<View>(R.id.item_popup_menu_how_play).performClick()
        val help = Robolectric.buildActivity(SelectTutorialActivityPhone::class.java, shadowOf(main).nextStartedActivity)
            .setup().get()
        help.findViewById<TextView>(R.id.rulesKiller).performClick()
        val rules = shadowOf(help).nextStartedActivity
        assertEquals(TutorialActivityPhone::class.java.name, rules.component!!.className)
        assertEquals("killer", rules.getStringExtra("game.type"))
        assertTrue(help.isFinishing)
    }

    @Test
    fun theGamesMenuOpensTheRulesOfTheGamePlayed() {
        val app = RuntimeEnvironment.getApplication()
        val play = Robolectric.buildActivity(GamePlayActivityPhone::class.java,
            app.activityLauncher().newGameIntent(app, Complexity.EASY)).setup().get()
        shadowOf(play).clickMenuItem(R.id.action_more)
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.item_popup_menu_how_play).performClick()
        val rules = shadowOf(play).nextStartedActivity
        assertEquals(TutorialActivityPhone::class.java.name, rules.component!!.className)
        assertEquals("classic", rules.getStringExtra("game.type"))
    }

    @Test
    fun theClassicRulesArePagedAndDoneClosesThem() {
        val intent = Intent().putExtra("game.type", "classic").putExtra("firstStart", false)
        val controller = Robolectric.buildActivity(TutorialActivityPhone::class.java, intent).setup()
        val activity = controller.get()
        ShadowLooper.idleMainLooper()
        assertEquals(activity.getString(R.string.title_classic_sudoku_rules), activity.title.toString())
        val pager = activity.findViewById<ViewPager>(R.id.view_pager)
        assertEquals(3, pager.adapter!!.count)
        val binding = (activity as TutorialActivityPhone).supportFragmentManager
            .findFragmentById(R.id.container)!!.requireView()
        fun button(index: Int) = (binding as android.view.ViewGroup).getChildAt(index)
        val next = button(2)
        val done = button(3)
        assertEquals(View.GONE, done.visibility)

        next.performClick()
        next.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(2, pager.currentItem)
        assertEquals(View.VISIBLE, done.visibility)

        // back turns the pages back before it leaves
        activity.onBackPressed()
        assertEquals(1, pager.currentItem)
        assertFalse(activity.isFinishing)

        done.performClick()
        assertTrue(activity.isFinishing)
    }
}
