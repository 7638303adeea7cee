package com.lorrafen.sudoku.gui.dc

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lorrafen.sudoku.R
import model.GameTarget
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A daily challenge's target item: its target from the layout, and its progress from play to completed. */
@RunWith(RobolectricTestRunner::class)
class GameTargetItemViewTest {
    @Test
    fun theItemShowsItsTargetAndProgress() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_Sudoku_White)
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.gtiTarget, "2").addAttribute(R.attr.gtiProgress, "40").build()
        val item = GameTargetItemView(activity, attrs)

        assertEquals(GameTarget.COLUMN, item.gameTarget)
        assertEquals(activity.getText(R.string.game_target_column).toString(), item.findViewById<TextView>(R.id.itemText).text.toString())
        assertEquals(40, item.findViewById<ProgressBar>(R.id.itemProgress).progress)
        assertEquals(activity.getString(R.string.label_continue), item.findViewById<TextView>(R.id.itemTextButton).text)

        item.setGameProgress(100f)
        assertEquals(View.GONE, item.findViewById<View>(R.id.itemProgress).visibility)
        assertEquals(activity.getString(R.string.progress_completed), item.findViewById<TextView>(R.id.itemTextButton).text)
        assertFalse(item.findViewById<View>(R.id.itemClickLay).isClickable)
    }
}
