package com.lorrafen.rate.unity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import app.config2.ConfigDto
import app.config2.RateConfigDto
import app.session.SessionTrackerImpl
import com.lorrafen.rate.ui.RateActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import rate.RateConfig
import rate2.RateManager
import rateconfig.RateConfigDeserializer
import sessions.Sessions

/**
 * The Unity host asks for the rate dialog (RateDialogShow) from the rate manager that the program's
 * start made; the default config shows it at the 3rd ask, then every 5th, at most 3 times.
 */
@RunWith(RobolectricTestRunner::class)
class RateDialogPluginTest {

    private val app = RuntimeEnvironment.getApplication()

    /** The process's activity tracker; each test has a new Application, so it follows this one. */
    private val activities = (Sessions.instance.sessionTracker as SessionTrackerImpl).activityTracker

    private lateinit var host: Activity

    @Before
    fun newPlayer() {
        app.unregisterActivityLifecycleCallbacks(activities)
        app.registerActivityLifecycleCallbacks(activities)
        RateManager.requireValue().prefs.prefs.edit().clear().commit()
        host = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun forgetApp() {
        app.unregisterActivityLifecycleCallbacks(activities)
        RateManager.requireValue().rateConfig = RateConfig.Default.config
    }

    /** Opens the dialog screen the host was asked to start and presses one of its buttons. */
    private fun answer(button: Int): Activity {
        val screen: Intent = shadowOf(host).nextStartedActivity
        assertEquals(RateActivity::class.java.name, screen.component!!.className)
        val rate = Robolectric.buildActivity(RateActivity::class.java, screen).setup()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(rate.get().isFinishing)
        rate.pause().stop().destroy()
        return rate.get()
    }

    @Test
    fun theThirdAskShowsTheDialogAndRatingOpensTheStorePage() {
        assertFalse(RateDialogPlugin.RateDialogShow())
        assertFalse(RateDialogPlugin.RateDialogShow())
        assertTrue(RateDialogPlugin.RateDialogShow())

        val rate = answer(DialogInterface.BUTTON_POSITIVE)
        assertEquals("market://details?id=" + app.packageName, shadowOf(rate).nextStartedActivity.data.toString())
        // rated: never again
        repeat(10) { assertFalse(RateDialogPlugin.RateDialogShow()) }
    }

    @Test
    fun notNowBringsItBackEveryFifthAskUpToItsLimit() {
        val shownAt = (1..20).filter { RateDialogPlugin.RateDialogShow().also { if (it) answer(DialogInterface.BUTTON_NEGATIVE) } }
        assertEquals(listOf(3, 8, 13), shownAt)
    }

    @Test
    fun theServersRateBlockSetsTheRules() {
        val manager = RateManager.requireValue()
        manager.rateConfig = RateConfigDeserializer().map(ConfigDto(rate = RateConfigDto(start = 1, limit = 1)))
        assertEquals(5, manager.rateConfig.interval) // left out: the default
        assertTrue(RateDialogPlugin.RateDialogShow())
        answer(DialogInterface.BUTTON_NEGATIVE)
        assertFalse("its limit is reached", RateDialogPlugin.RateDialogShow())

        RateManager.requireValue().prefs.prefs.edit().clear().commit()
        manager.rateConfig = RateConfigDeserializer().map(ConfigDto(rate = RateConfigDto(enabled = 0, start = 1)))
        assertFalse("switched off", RateDialogPlugin.RateDialogShow())
    }
}
