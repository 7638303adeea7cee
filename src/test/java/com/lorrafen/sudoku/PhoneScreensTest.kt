package com.lorrafen.sudoku

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.fragment.app.FragmentActivity
import app.consent.ui.ConsentRequestFragment
import com.lorrafen.sudoku.gui.activity.CoreThemeActivity
import com.lorrafen.sudoku.gui.dc.DcFragment
import com.lorrafen.sudoku.gui.dc.HomeFragment
import com.lorrafen.sudoku.gui.common.GamePauseDialog
import com.lorrafen.sudoku.gui.statistics.StatisticsFragment
import com.lorrafen.sudoku.gui.trophy.TrophyRoomDialogFragment
import com.lorrafen.sudoku.gui.widgets.TabButton
import consent.server.ConsentServer
import consent3.ConsentHost
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import standin.AdjustServer
import standin.ConfigServer
import testing.adjustLifecycleProvider

/**
 * The screens a few touches from the program's start, on a phone of 360 by 740 dp drawn by Android's own graphics: a
 * new player accepts the terms, switches the main screen's tabs, opens the More menu's settings, the trophy room and a
 * new game, and pauses it. Each control is touched at its centre as a finger would touch it, so it has to be laid out,
 * lie on the screen and not be covered.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp", shadows = [PlayServicesShadows.Availability::class, PlayServicesShadows.AdIdService::class])
class PhoneScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    private val consentServer = ConsentServer({ "BR" })
    private val adjustServer = AdjustServer()
    private val configServer = ConfigServer("{}")

    init {
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET, android.Manifest.permission.ACCESS_NETWORK_STATE)
        adjustLifecycleProvider()
        System.setProperty("consent.server.url", consentServer.url)
        System.setProperty("adjust.server.url", adjustServer.url)
        System.setProperty("config.server.url", configServer.url)
    }

    @After
    fun stop() {
        consentServer.stop()
        adjustServer.stop()
        configServer.stop()
        listOf("consent.server.url", "adjust.server.url", "config.server.url").forEach(System::clearProperty)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun awaitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
        }
        assertTrue(condition())
    }

    private fun name(view: View) = if (view.id > 0) view.resources.getResourceEntryName(view.id) else view.javaClass.simpleName

    /** A finger's tap at the centre of [view]: it is laid out, on the screen, and the view is what the touch presses. */
    private fun touch(view: View) {
        idle()
        assertTrue("${name(view)} is not shown", view.isShown)
        assertTrue("${name(view)} is ${view.width}x${view.height} px", view.width > 0 && view.height > 0)
        val at = IntArray(2).also(view::getLocationOnScreen)
        val screen = view.resources.displayMetrics
        assertTrue("${name(view)} at ${at.toList()} lies off the screen",
            at[0] >= 0 && at[1] >= 0 && at[0] + view.width <= screen.widthPixels && at[1] + view.height <= screen.heightPixels)
        val root = view.rootView
        val rootAt = IntArray(2).also(root::getLocationOnScreen)
        val x = at[0] - rootAt[0] + view.width / 2f
        val y = at[1] - rootAt[1] + view.height / 2f
        val time = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + 10L))
        val pressed = view.isPressed
        root.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        assertTrue("the touch at the centre of ${name(view)} does not reach it", pressed)
        idle()
    }

    private fun opened(from: Activity): Activity {
        val next = shadowOf(from).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<out Activity>, next).setup().get()
    }

    @Test
    fun aNewPlayerReachesTheFirstScreensByTouch() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val splash = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<out Activity>, launch).setup().get()
        fun page() = (splash as FragmentActivity).supportFragmentManager.findFragmentById(R.id.fragmentContainer) as? ConsentRequestFragment
        awaitUntil { page()?.view != null }
        touch((page() as ConsentHost).binding.positiveAction)
        awaitUntil { splash.isFinishing }

        val main = opened(splash) as CoreThemeActivity
        fun tab() = main.supportFragmentManager.findFragmentById(R.id.container)
        fun tabButton(id: Int) = main.findViewById<TabButton>(id).findViewById<View>(R.id.tab_click_lay)
        touch(tabButton(R.id.tabDc))
        assertTrue(tab() is DcFragment)
        // the daily challenges' first visit introduces them in a dialog
        touch(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1))
        touch(tabButton(R.id.tabStat))
        assertTrue(tab() is StatisticsFragment)
        touch(tabButton(R.id.tabHome))
        assertTrue(tab() is HomeFragment)

        touch(main.findViewById(R.id.settings))
        touch(main.toolbarPopup.contentView.findViewById(R.id.item_popup_menu_settings))
        assertEquals("com.lorrafen.sudoku.gui.settings.SettingsActivityPhone", shadowOf(main).nextStartedActivity.component!!.className)

        touch(main.findViewById(R.id.trophyRoom))
        val trophyRoom = main.supportFragmentManager.fragments.single { it is TrophyRoomDialogFragment } as TrophyRoomDialogFragment
        touch(trophyRoom.requireDialog().findViewById(R.id.close))
        assertFalse(main.supportFragmentManager.fragments.any { it is TrophyRoomDialogFragment })

        touch(main.findViewById(R.id.clickLayNew))
        touch(ShadowDialog.getLatestDialog().findViewById(R.id.level_easy))
        val play = opened(main) as FragmentActivity
        assertEquals("com.lorrafen.sudoku.gui.gameplay.GamePlayActivityPhone", play.javaClass.name)
        touch(play.findViewById(R.id.action_pause))
        val pause = play.supportFragmentManager.fragments.single { it is GamePauseDialog } as GamePauseDialog
        touch(pause.requireDialog().findViewById(R.id.resume))
        assertFalse(play.supportFragmentManager.fragments.any { it is GamePauseDialog })
    }
}
