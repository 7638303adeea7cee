package settings

import model.Game

/** A game's difficulty as analytics names it (easy, medium...). */
object ComplexityFormatter {
    @JvmStatic
    fun format(game: Game): String = game.complexity.name.lowercase()
}
