package com.lorrafen.sudoku.gui.activity

import com.lorrafen.sudoku.gui.about.AboutActivityPhone
import com.lorrafen.sudoku.gui.gameplay.GamePlayActivityPhone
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
import org.robolectric.shadows.ShadowSystemClock
import settings.Complexity
import java.time.Duration

/** A screen coming up after the app was away longer than the start-screen delay (30 min) gives way to the main screen. */
@RunWith(RobolectricTestRunner::class)
class StartScreenTest {

    @Test
    fun aLongGameLeadsNowhereButALongAbsenceLeadsToTheMainScreen() {
        val app = RuntimeEnvironment.getApplication()
        val play = Robolectric.buildActivity(GamePlayActivityPhone::class.java,
            app.activityLauncher().newGameIntent(app, Complexity.EASY)).setup()
        ShadowSystemClock.advanceBy(Duration.ofMinutes(31))
        play.pause()
        val about = Robolectric.buildActivity(AboutActivityPhone::class.java).setup()
        assertFalse(about.get().isFinishing)

        about.pause().stop()
        ShadowSystemClock.advanceBy(Duration.ofMinutes(31))
        about.restart().resume()
        assertTrue(about.get().isFinishing)
        assertEquals("com.lorrafen.sudoku.gui.dc.DcActivityPhone", shadowOf(about.get()).nextStartedActivity.component!!.className)
    }
}
