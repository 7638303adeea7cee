package com.lorrafen.sudoku.gui.gameplay

import android.app.Application
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.ContextThemeWrapper
import android.widget.ImageView
import android.widget.TextView
import com.lorrafen.sudoku.R
import model.GameTarget
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GameTargetInfoViewTest {
    @Test
    fun theTargetShowsItsIconAndTextWithTheGroupInColour() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Sudoku_White)
        val view = GameTargetInfoView(context)
        view.gameTarget = GameTarget.COLUMN

        val text = view.findViewById<TextView>(R.id.infoText).text as Spanned
        assertEquals("Fill a column to win", text.toString())
        val span = text.getSpans(0, text.length, ForegroundColorSpan::class.java).single()
        assertEquals("column", text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString())
        assertEquals(0xFF1E88E5.toInt(), span.foregroundColor)
        assertNotNull(view.findViewById<ImageView>(R.id.infoImage).drawable)
    }
}
