package promoconfig

/** The sudoku game's settings of the cross-promo library: its name among the promoted apps. */
class SudokuLanviTecConfig(val appName: String = "sudoku")
