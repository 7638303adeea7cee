package com.lorrafen.sudoku.gui.milestone

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MilestoneViewTest {
    @Test
    fun aMilestoneShowsAnEmotionWithConfettiAndHidesWhenDone() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val milestone = MilestoneView(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(milestone) })
        var finished = false

        milestone.playAnimation { finished = true }
        assertEquals(View.VISIBLE, milestone.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val emotions = listOf(Emotion3View::class.java, Emotion4View::class.java, Emotion5View::class.java)
        val shown = findVisibleEmotions(milestone)
        assertEquals(1, shown.size)
        assertTrue(shown.single().javaClass in emotions)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        assertTrue(finished)
        assertEquals(View.GONE, milestone.visibility)
    }

    private fun findVisibleEmotions(view: View): List<EmotionBaseView> = when (view) {
        is EmotionBaseView -> if (view.visibility == View.VISIBLE) listOf(view) else emptyList()
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { findVisibleEmotions(view.getChildAt(it)) }
        else -> emptyList()
    }
}
