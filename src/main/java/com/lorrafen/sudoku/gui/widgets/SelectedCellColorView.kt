/*
 * Redraws the attached board's cursor cell inside this view; assigning boardView gives the board a
 * callback that invalidates this view.
 */
package com.lorrafen.sudoku.gui.widgets

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

class SelectedCellColorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : View(context, attrs, defStyle) {

    var boardView: SudokuBoardView? = null
        set(value) {
            field = value
            value?.selectedCellColorInvalidator = { this.invalidate() }
        }
    init {
        setWillNotDraw(false)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        boardView?.let {
            val pos = intArrayOf(0, 0)
            getLocationOnScreen(pos)
            val cellPos = intArrayOf(0, 0)
            it.getLocationOnScreen(cellPos)
            canvas.save()
            // Offset of the board from this view on screen, so the cell lands over its place on
            // the board; board at y=300, view at y=100 gives 200.
            canvas.translate((cellPos[0] - pos[0]).toFloat(), (cellPos[1] - pos[1]).toFloat())
            it.drawCursorCell(canvas)
            canvas.restore()
        }
    }
}
