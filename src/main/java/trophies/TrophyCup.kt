package trophies

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.lorrafen.sudoku.LorrafenApplication
import com.lorrafen.sudoku.R

/**
 * A cell of the trophy room's cup grid: a month's daily-challenge cup ([type] R.id.cup), a year
 * heading (R.id.year) or an empty cell that fills a row (R.id.empty).
 */
class TrophyCup private constructor(
    val type: Int,
    @DrawableRes val iconRes: Int,
    @StringRes private val monthRes: Int,
    /** Every day of the month was won. */
    val highlighted: Boolean,
    val year: Int,
    val month: Int
) {
    constructor() : this(R.id.empty, 0, 0, false, 0, 0)

    constructor(year: Int) : this(R.id.year, 0, 0, false, year, 0)

    constructor(@DrawableRes iconRes: Int, @StringRes monthRes: Int, completed: Boolean, year: Int, month: Int) :
        this(R.id.cup, iconRes, monthRes, completed, year, month)

    val monthName: String
        get() = if (monthRes != 0) LorrafenApplication.instance.getString(monthRes) else ""

    override fun toString() = "TrophyCup(type=$type, month=$month, year=$year, highlighted=$highlighted)"
}
