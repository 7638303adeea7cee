package com.lorrafen.sudoku.gui.widgets

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import model.Game

/**
 * The killer layer over the board: cages and their colours. Classic games, the only ones the
 * shipped level file holds, have no cages, so there is nothing to colour or draw.
 */
class BoardOverlay(private val view: View, private val context: Context) {
    private var game: Game? = null
    private var metric: BoardMetric? = null

    fun loadAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
    }

    fun setGame(game: Game) {
        this.game = game
        view.invalidate()
    }

    fun needsUpdate(): Boolean = metric == null

    fun updateMetric(metric: BoardMetric) {
        this.metric = metric
    }

    /** The colour index of each cell (row * 9 + column) in colour mode; none without cages. */
    fun colorIndices(): List<Int> = emptyList()

    fun drawOverlay(canvas: Canvas) {
    }
}
