package model

/** A game's target as analytics names it: board, row, column or block. */
object TargetFormatter {
    @JvmStatic
    fun format(target: GameTarget?): String = (target ?: GameTarget.BOARD).name.lowercase()
}
