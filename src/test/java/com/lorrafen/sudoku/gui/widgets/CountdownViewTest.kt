package com.lorrafen.sudoku.gui.widgets

import android.app.Activity
import android.widget.TextView
import com.lorrafen.sudoku.R
import config.SeasonEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CountdownViewTest {

    /** A running event counts down to its end, an upcoming one to its start. */
    @Test
    fun theTimerShowsTheTimeLeftOfTheEvent() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = CountdownView(activity)
        val label = view.findViewById<TextView>(R.id.remainingTimeLabel)
        val now = System.currentTimeMillis()
        val hour = 3_600_000L

        view.seasonalEvent = SeasonEvent(id = 1, start = now - hour, end = now + 50 * hour + 60_000)
        view.attach()
        assertEquals("2d 2h", label.text.toString())
        view.detach()

        view.seasonalEvent = SeasonEvent(id = 2, start = now + 3 * hour + 125_000, end = now + 90 * hour)
        view.attach()
        assertEquals("3:02:0", label.text.toString().dropLast(1))
        view.detach()
    }
}
