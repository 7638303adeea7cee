package gamedata

import settings.Complexity

/**
 * One level on a postcard's grid: the game level it plays ([number] at [complexity]), its place in
 * the event's levels ([cellIndex]) and how far the player got, in percent.
 */
class GridCell(val number: Int, val complexity: Complexity, val cellIndex: Int, var progress: Float = 0f) {
    /** The game level the cell opens. */
    val levelIndex: Int get() = number

    fun getDifficulty(): Complexity = complexity

    fun level(): Int = number

    fun index(): Int = cellIndex
}
