package com.lorrafen.minigames

import android.app.Activity
import android.os.Looper
import android.webkit.WebView
import androidx.fragment.app.DialogFragment
import com.unity3d.player.UnityPlayer
import minigame.MiniGameEvent
import network2.ConnectionManager
import networkstate.NetworkState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MiniGamesTest {

    /** The Unity host's activity goes, or later tests would run "under Unity". */
    @After
    fun leaveUnity() {
        UnityPlayer.currentActivity = null
    }

    private val url = "http://127.0.0.1:1/mini-game.html"

    /** The Unity host asks for a mini game: its activity opens the game's page in the dialog. */
    private fun openMiniGame(): MiniGameActivity {
        connection().networkState.value = NetworkState(isConnected = true, connectionType = "wifi")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        UnityPlayer.currentActivity = host
        MiniGamesPlugin.MiniGameShow(url, "No connection", "Connect and try again", "OK")
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(MiniGameActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(MiniGameActivity::class.java, intent).setup().get()
    }

    private fun connection() = ConnectionManager.getOrCreate(RuntimeEnvironment.getApplication())

    private fun dialogOf(activity: MiniGameActivity) =
        activity.supportFragmentManager.findFragmentByTag("TAG_DIALOG") as DialogFragment

    @Test
    fun miniGameLoadsItsPageAndClosesOnTheCloseButton() {
        val events = MiniGamesPlugin.events.test()
        val activity = openMiniGame()
        val view = dialogOf(activity).requireView()
        assertEquals(url, shadowOf(view.findViewById<WebView>(com.lorrafen.sudoku.android.R.id.webview)).lastLoadedUrl)

        view.findViewById<android.view.View>(com.lorrafen.sudoku.android.R.id.closeAction).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(listOf(101, 102), events.values().map(MiniGameEvent::eventIndex))
    }

    /** The page's mistakes go with the completed game; the game is stopped after, so its connection watch ends. */
    @Test
    fun theCompletedGameReportsTheMistakesThePageCounted() {
        val events = MiniGamesPlugin.events.test()
        connection().networkState.value = NetworkState(isConnected = true, connectionType = "wifi")
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity::class.java).setup().get()
        MiniGamesPlugin.MiniGameShow(url, "No connection", "Connect and try again", "OK")
        val game = Robolectric.buildActivity(MiniGameActivity::class.java, shadowOf(UnityPlayer.currentActivity).nextStartedActivity).setup()
        val view = dialogOf(game.get()).requireView()
        val bridge = shadowOf(view.findViewById<WebView>(com.lorrafen.sudoku.android.R.id.webview)).getJavascriptInterface("Android")
        val post = bridge.javaClass.getMethod("postMessage", String::class.java)
        listOf("playable-loaded", "total-mistakes-3", "playable-completed").forEach { post.invoke(bridge, it) }
        game.pause().stop().destroy()
        assertEquals(3, events.values().single { it.eventIndex == 103 }.mistakesCount)
    }

    @Test
    fun lostConnectionShowsTheAlertThatLeavesTheGame() {
        val activity = openMiniGame()
        val events = MiniGamesPlugin.events.test()
        connection().networkState.value = NetworkState(isConnected = false, connectionType = "none")
        val deadline = System.currentTimeMillis() + 5000
        while ((events.values().isEmpty() || ShadowDialog.getLatestDialog() !is androidx.appcompat.app.AlertDialog) &&
            System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals(105, events.values().single().eventIndex)
        val alert = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(alert.isShowing)
        alert.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
