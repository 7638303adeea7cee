package resources

import com.lorrafen.sudoku.R

/** Icons and texts of the game targets row, column and block, in that order. */
object GameTargetResources {
    @JvmStatic
    fun iconAttrs(): IntArray = intArrayOf(R.attr.gameTargetRowIcon, R.attr.gameTargetColumnIcon, R.attr.gameTargetBlockIcon)

    @JvmStatic
    fun textIds(): IntArray = intArrayOf(R.string.game_target_row, R.string.game_target_column, R.string.game_target_block)
}
