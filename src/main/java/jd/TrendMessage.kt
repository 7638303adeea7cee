package jd

import com.lorrafen.sudoku.R

/** The trend messages of the statistics, each with its text (value, difficulty). */
@Suppress("EnumEntryName")
enum class TrendMessage(val textRes: Int) {
    users_beat(R.string.trend_users_beat)
}
