package com.lorrafen.sudoku.gui.dc

import android.view.View
import com.lorrafen.sudoku.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The daily challenges' introduction: play opens the main screen, a tap beside the buttons closes it. */
@RunWith(RobolectricTestRunner::class)
class DcTutorialActivityTest {
    @Test
    fun playOpensTheChallengesAndLaterCloses() {
        val tutorial = Robolectric.buildActivity(DcTutorialActivity::class.java).setup().get()
        tutorial.findViewById<View>(R.id.dc_information_popup_btn_play).performClick()
        assertEquals(DcActivityPhone::class.java.name, shadowOf(tutorial).nextStartedActivity.component!!.className)

        tutorial.findViewById<View>(R.id.tutor_relative_layout).performClick()
        assertTrue(tutorial.isFinishing)
    }
}
