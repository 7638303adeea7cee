package com.lorrafen.sudoku.gui.dc

import model.Game

/** How far [Game] is filled, 0 to 1 (the daily challenge banner's progress ring). */
val Game.progress: Float
    get() {
        val total = boardSize.size * boardSize.size
        return if (total == 0) 0f else (total - emptyCells()).toFloat() / total
    }
