package com.lorrafen.sudoku.gui.widgets

import model.BoardSize

/**
 * Where the board's cells and lines lie for a given size: block (sector) lines are wider than the
 * lines between cells, and every position is measured from the board's top-left corner.
 */
class BoardMetric(private val size: BoardSize, private val gridWidth: Float, private val sectorWidth: Float) {
    private var width = 0f
    private var height = 0f
    var cellWidth = 0f
        private set
    var cellHeight = 0f
        private set
    private var columns = FloatArray(size.getSize() + 1)
    private var rows = FloatArray(size.getSize() + 1)
    private var gridX = FloatArray(0)
    private var gridY = FloatArray(0)
    private var sectorX = FloatArray(0)
    private var sectorY = FloatArray(0)

    /** Lays the board out on a new area; false when the area is the same as before. */
    fun updateSize(boardWidth: Int, boardHeight: Int): Boolean {
        if (boardWidth.toFloat() == width && boardHeight.toFloat() == height) return false
        width = boardWidth.toFloat()
        height = boardHeight.toFloat()
        columns = positions(width, size.getBlockWidth())
        rows = positions(height, size.getBlockHeight())
        cellWidth = cell(width, size.getBlockWidth())
        cellHeight = cell(height, size.getBlockHeight())
        gridX = gridLines(columns, size.getBlockWidth())
        gridY = gridLines(rows, size.getBlockHeight())
        sectorX = sectorLines(columns, width, size.getBlockWidth())
        sectorY = sectorLines(rows, height, size.getBlockHeight())
        return true
    }

    /** One cell's side: what the lines leave of the length, shared by the cells. */
    private fun cell(length: Float, block: Int): Float {
        val count = size.getSize()
        val sectors = count / block + 1
        return (length - sectors * sectorWidth - (count + 1 - sectors) * gridWidth) / count
    }

    /** Start of each cell along one side; the last entry is one grid line past the last cell. */
    private fun positions(length: Float, block: Int): FloatArray {
        val count = size.getSize()
        val cell = cell(length, block)
        val result = FloatArray(count + 1)
        var position = sectorWidth
        for (i in 0 until count) {
            result[i] = position
            position += cell + if ((i + 1) % block == 0) sectorWidth else gridWidth
        }
        result[count] = length - sectorWidth + gridWidth
        return result
    }

    /** Start of each line between two cells of one block. */
    private fun gridLines(positions: FloatArray, block: Int): FloatArray =
        (1 until size.getSize()).filter { it % block != 0 }.map { positions[it] - gridWidth }.toFloatArray()

    /** Start of each block's edge line, the board's outer edges included. */
    private fun sectorLines(positions: FloatArray, length: Float, block: Int): FloatArray =
        (0..size.getSize() step block).map {
            when (it) {
                0 -> 0f
                size.getSize() -> length - sectorWidth
                else -> positions[it] - sectorWidth
            }
        }.toFloatArray()

    fun width() = width
    fun height() = height
    /** The board's edge: the outer block line. */
    val padding: Float get() = sectorWidth

    fun cellWidth() = cellWidth
    fun cellHeight() = cellHeight
    fun columnPositions() = columns
    fun rowPositions() = rows
    fun gridLineWidth() = gridWidth
    fun sectorLineWidth() = sectorWidth
    fun gridLinesX() = gridX
    fun gridLinesY() = gridY
    fun sectorLinesX() = sectorX
    fun sectorLinesY() = sectorY
}
