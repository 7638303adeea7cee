package lib.games.sudoku.feature.tutorial

/**
 * The free step's inputs before the player enters any: the values the guided steps of level 3
 * placed (cell 4 takes 1, cell 6 takes 5, cell 17 takes 3). The level is done at six inputs.
 */
object TutorialDefaults {
    @JvmStatic
    fun emptyInputs(): Array<Pair<Int, Int>> = arrayOf(4 to 1, 6 to 5, 17 to 3)
}
