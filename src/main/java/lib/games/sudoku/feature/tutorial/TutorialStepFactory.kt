package lib.games.sudoku.feature.tutorial

/** The step at a saved index; an index past the last step (the tutorial done) gives the last one. */
object TutorialStepFactory {
    @JvmStatic
    fun stepAt(index: Int): TutorialStep = TutorialStep.values().let { it[index.coerceIn(0, it.size - 1)] }
}
