package com.lorrafen.sudoku.gui.widgets

/** The label of a note or number button: the number as the board shows it, nothing before one is set. */
object NoteFormatter {
    @JvmStatic
    fun format(value: Int): String = if (value < 1) "" else com.lorrafen.sudoku.gui.widgets.format(value)
}
