package lib.games.sudoku.feature.tutorial

/** The board a tutorial step is played on: a single row, column or block, or a small 4x4 or 6x6 sudoku. */
enum class TutorialBoardType { ROW, COLUMN, BLOCK, BOARD_4x4, BOARD_6x6 }
