package com.lorrafen.sudoku.gui.widgets

import android.graphics.RectF
import android.graphics.drawable.Drawable
import gamedata.GridCell

/** A level of the grid as the grid draws it: its square, its touch area and its progress ring. */
class LevelCell(val cell: GridCell, val drawable: Drawable?) {
    val rect = RectF()
    val hitBounds = RectF()
    val circleRect = RectF()

    /** The ring's arc for the cell's progress (percent). */
    val sweepAngle: Float get() = 360f * cell.progress / 100f
}
