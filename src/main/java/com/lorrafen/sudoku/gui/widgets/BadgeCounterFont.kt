package com.lorrafen.sudoku.gui.widgets

import com.lorrafen.sudoku.R

/** The font of the badge counters' numbers. */
fun badgeCounterFont(): Int = R.font.roboto_black
