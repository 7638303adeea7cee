package com.lorrafen.sudoku.gui.widgets

import android.graphics.Color
import android.graphics.Paint

/** Colours of the colour-mode palette: one per colour index of the board overlay. */
private val PALETTE = intArrayOf(
    0xFFE57373.toInt(), 0xFF64B5F6.toInt(), 0xFF81C784.toInt(), 0xFFFFD54F.toInt(),
    0xFFBA68C8.toInt(), 0xFF4DB6AC.toInt(), 0xFFFF8A65.toInt(), 0xFF90A4AE.toInt()
)

/** Fill paints of the palette. */
fun createCellPaints(): List<Paint> = PALETTE.map { color -> Paint().apply { this.color = color } }

/** Lighter fill paints of the palette, for highlights of the given strength (1 light, 2 lighter). */
fun createHighlightPaints(level: Int): List<Paint> =
    PALETTE.map { color -> Paint().apply { this.color = color; alpha = 255 / (level + 1) } }

fun animatedColors(): IntArray = PALETTE

fun defaultColors(): IntArray = PALETTE.map { it and 0x00FFFFFF }.toIntArray()

fun finalColors(): IntArray = PALETTE.map { Color.WHITE }.toIntArray()

/** A cell value as shown: digits, then letters from A for 10 on 16x16 boards. */
fun format(value: Int): String = if (value < 10) value.toString() else ('A' + (value - 10)).toString()

fun isTransparent(color: Int): Boolean = Color.alpha(color) == 0
