package lib.games.sudoku.feature.tutorial

/** A cell of the free step: the [value] it takes and the cells of its row, column and block to flash. */
class TutorialHighlight(val cellIndex: Int, val value: Int, val highlightedCells: Array<Int>)
