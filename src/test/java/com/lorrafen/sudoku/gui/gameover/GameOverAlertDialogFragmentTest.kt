package com.lorrafen.sudoku.gui.gameover

import analytics.Analytics
import android.app.Application
import android.os.Looper
import android.widget.Button
import app.session.Session
import app.session.SessionTracker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lorrafen.sudoku.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** One session in the foreground, for the analytics that the dialog sends. */
private object Foreground : Session, SessionTracker {
    override val id = 1
    override val stateFlow = MutableStateFlow(1)
    override val state = 1
    override val isActive = true
    override val sessionFlow = emptyFlow<Boolean>()
    override val lifecycleFlow = emptyFlow<Int>()
    override val isInForeground = true
    override val session: Session get() = this
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GameOverAlertDialogFragmentTest {
    @Test
    fun theAlertTellsWhyNoSecondChanceCameAndClosesOnOk() {
        Analytics.getOrCreate(Analytics.AnalyticsDi(Foreground))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        GameOverAlertDialogFragment.newInstance(R.string.game_over_alert_no_connection, "no_connection")
            .show(activity.supportFragmentManager, "game_over_alert_dialog")
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = activity.supportFragmentManager.findFragmentByTag("game_over_alert_dialog") as GameOverAlertDialogFragment
        val view = dialog.requireView()
        assertEquals(activity.getString(R.string.game_over_alert_no_connection), view.findViewById<TextView>(R.id.body).text)
        view.findViewById<Button>(R.id.btnOk).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("game_over_alert_dialog"))
    }
}
