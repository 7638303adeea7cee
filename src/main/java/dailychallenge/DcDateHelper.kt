package dailychallenge

import prefs.Preferences
import java.util.Calendar

/** Which months the daily challenges calendar offers: from the month of the first launch to this month. */
class DcDateHelper(private val preferences: Preferences) {

    private fun index(month: Int, year: Int) = year * 12 + (month - 1)

    private val first: Int
        get() = Calendar.getInstance().apply { timeInMillis = preferences.getInstallTime() }
            .let { index(it[Calendar.MONTH] + 1, it[Calendar.YEAR]) }

    private val current: Int
        get() = Calendar.getInstance().let { index(it[Calendar.MONTH] + 1, it[Calendar.YEAR]) }

    /** [month] (1-12) of [year] is on the calendar. */
    fun hasMonth(month: Int, year: Int): Boolean = index(month, year) in first..current

    fun isDateAvailable(month: Int, year: Int): Boolean = hasMonth(month, year)

    /** The day of a daily challenge the player has started, "" before the first. */
    fun startDate(): String = com.lorrafen.sudoku.game.db.RepositoryProvider.getInstance().dao
        .findOne("dcDate IS NOT NULL")?.dcGameDate ?: ""
}
