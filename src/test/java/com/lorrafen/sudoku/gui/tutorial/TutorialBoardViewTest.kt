package com.lorrafen.sudoku.gui.tutorial

import android.app.Application
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TutorialBoardViewTest {

    private fun measuredBoard(): TutorialBoard4x4View {
        val board = TutorialBoard4x4View(RuntimeEnvironment.getApplication(), null, 0)
        val spec = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY)
        board.measure(spec, spec)
        board.layout(0, 0, 400, 400)
        return board
    }

    private fun tap(board: TutorialBoardView, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        board.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        board.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0))
    }

    @Test
    fun aTapReportsTheCellUnderItRowByRowAndMinusOneOnALine() {
        val board = measuredBoard()
        val touched = mutableListOf<Int>()
        board.setCellTouchListener { touched.add(it) }

        board.cells.forEach { tap(board, it.bounds.centerX(), it.bounds.centerY()) }
        // the bold line between the two block columns belongs to no cell
        tap(board, board.linesBold[1].centerX(), board.cells[0].bounds.centerY())

        assertEquals((0 until 16).toList() + -1, touched)
        // row 1 lies below row 0, column 1 right of column 0, past the lines between them
        assertTrue(board.cells[4].bounds.top >= board.cells[0].bounds.bottom + board.lineSize)
        assertTrue(board.cells[2].bounds.left >= board.cells[1].bounds.right + board.lineBoldSize)
    }

    @Test
    fun highlightsSkipIndexesOffTheBoardUntilCleared() {
        val board = measuredBoard()
        board.setHighlightedCells(arrayOf(1, 5, 99, -1))

        assertEquals(listOf(1, 5), board.cells.indices.filter { board.cells[it].isHighlighted })
        board.clearHighlights()
        assertFalse(board.cells.any { it.isHighlighted })
    }
}
