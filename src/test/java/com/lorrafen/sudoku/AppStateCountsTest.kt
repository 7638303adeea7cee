package com.lorrafen.sudoku

import android.app.Activity
import android.content.Context
import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.startUpProvider

/**
 * The foreground and session counts MainGame keeps, with the manifest's start-up provider run as on a
 * device (it attaches the process lifecycle that lifecycle.StateMonitor follows) before the launcher opens.
 */
@RunWith(RobolectricTestRunner::class)
class AppStateCountsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theLauncherCountsAForegroundAndASessionAndAReturnCountsAgain() {
        startUpProvider()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<out Activity>, launch).setup()
        val counts = app.getSharedPreferences("session_events", Context.MODE_PRIVATE)
        assertEquals(1, counts.getInt("foregrounds", 0))
        assertEquals(1, counts.getInt("sessions", 0))
        // the first session keeps its start time
        assertTrue(app.getSharedPreferences("game_preferences", Context.MODE_PRIVATE).contains("session_start_time"))

        // to the background (the process lifecycle waits 700 ms after the last pause) and back
        launcher.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(1, counts.getInt("backgrounds", 0))
        launcher.restart().resume()
        assertEquals(2, counts.getInt("foregrounds", 0))
        assertEquals(2, counts.getInt("sessions", 0))
        // left in the background: the process lifecycle outlives this test
        launcher.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(2, counts.getInt("backgrounds", 0))
    }
}
