package com.lorrafen.sudoku.sdk.mathcrossword

import android.app.Activity
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.gui.activity.CoreThemeActivity
import com.lorrafen.sudoku.gui.dc.DcActivityPhone
import core.DefaultActivityLauncher
import crossword.CrosswordLauncher
import network2.ConnectionManager
import networkstate.NetworkState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The math crossword, opened from the main screen's menu (MainGame starts). */
@RunWith(RobolectricTestRunner::class)
class GameDialogTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private val network = ConnectionManager.getOrCreate(RuntimeEnvironment.getApplication()).networkState
    private val networkBefore = network.value

    /** The screens a test opened: closed after it, so no later test finds them in front. */
    private val opened = mutableListOf<ActivityController<out Activity>>()

    private fun <T : Activity> ActivityController<T>.kept(): ActivityController<T> = also { opened += it }

    @After
    fun closeScreens() {
        opened.reversed().forEach { runCatching { if (!it.get().isDestroyed) it.pause().stop().destroy() } }
        network.value = networkBefore
    }

    private fun openFromMenu(): DcActivityPhone {
        val from = Robolectric.buildActivity(Activity::class.java).setup().kept().get()
        DefaultActivityLauncher.openMain(from, null)
        val main = Robolectric.buildActivity(DcActivityPhone::class.java, shadowOf(from).nextStartedActivity).setup().kept().get()
        idle()
        main.findViewById<View>(R.id.settings).performClick()
        (main as CoreThemeActivity).toolbarPopup.contentView.findViewById<View>(R.id.item_popup_menu_cross_word).performClick()
        idle()
        return main
    }

    @Test
    fun theGameLoadsAndItsContinueClosesIt() {
        network.value = NetworkState(true, "wifi")
        val main = openFromMenu()
        val dialog = main.supportFragmentManager.findFragmentByTag("MathCrossword") as GameDialog
        val web = shadowOf(dialog.requireView().findViewById<WebView>(R.id.webview))
        assertEquals(CrosswordLauncher.STAND_IN_PAGE, web.lastLoadedUrl)

        val bridge = web.getJavascriptInterface("Android")
        val post = bridge.javaClass.getMethod("postMessage", String::class.java)
        listOf("playable-loaded", "total-mistakes-2", "playable-completed", "continue-button-pressed").forEach { post.invoke(bridge, it) }
        idle()
        assertNull(main.supportFragmentManager.findFragmentByTag("MathCrossword"))
    }

    @Test
    fun aSecondShowLoadsItsPageInTheOpenGame() {
        network.value = NetworkState(true, "wifi")
        val main = openFromMenu()
        val dialog = main.supportFragmentManager.findFragmentByTag("MathCrossword") as GameDialog
        val again = CrosswordLauncher.STAND_IN_PAGE + "?again"
        GameDialog.show(main, again)
        idle()
        assertEquals(dialog, main.supportFragmentManager.findFragmentByTag("MathCrossword"))
        assertEquals(again, shadowOf(dialog.requireView().findViewById<WebView>(R.id.webview)).lastLoadedUrl)
    }

    @Test
    fun withoutANetworkItSaysSo() {
        network.value = NetworkState(false, "none")
        val main = openFromMenu()
        assertNull(main.supportFragmentManager.findFragmentByTag("MathCrossword"))
        val alert = ShadowDialog.getLatestDialog()
        assertEquals(main.getString(R.string.no_connection), alert.findViewById<TextView>(android.R.id.message).text.toString())
    }
}
