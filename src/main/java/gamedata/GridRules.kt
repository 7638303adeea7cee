package gamedata

import android.content.Context
import android.graphics.drawable.Icon
import com.lorrafen.sudoku.R
import config.SeasonLevel

/** One postcard of a postcard event: its levels laid out on a grid of [rows] x [columns]. */
class GridRules(private val context: Context, val page: Int, val levels: List<SeasonLevel>) {

    /** Three columns where the levels fill them, else two, else one row. */
    val columns: Int = when {
        levels.size % 3 == 0 -> 3
        levels.size % 2 == 0 -> 2
        else -> levels.size
    }

    val rows: Int = (levels.size + columns - 1) / columns

    val cellCount: Int get() = rows * columns

    fun levelCount(): Int = levels.size

    /** The postcard's picture, shown behind the grid. */
    fun image(): Icon = Icon.createWithResource(context, R.drawable.ic_season_postcard)
}
