package com.sudoku.gui.tutorial.board

import android.graphics.RectF

/**
 * One cell of a tutorial board: its bounds in view pixels, the digit it shows (a preset one or the
 * one the player entered; 0 is empty), whether it is highlighted, and an overlay colour (0 is none)
 * that the highlight animation changes through the "overlayColor" property.
 */
class TutorialCell(val rect: RectF) {

    val bounds: RectF
        get() = rect

    var presetValue: Int = 0

    var userValue: Int = 0

    /** The digit entered into the cell. */
    var value: Int
        get() = userValue
        set(value) {
            userValue = value
        }

    var isHighlighted: Boolean = false

    var overlayColor: Int = 0

    fun resetOverlay(color: Int) {
        overlayColor = color
    }
}
