package repository

import dao.SeasonMedalDao
import com.lorrafen.sudoku.game.store.SeasonMedal
import io.reactivex.Completable
import io.reactivex.Single

/** Reads and writes the SeasonMedal table; its callers add their members here. */
class MedalRepository(private val dao: SeasonMedalDao) {

    /** Medal dates written in a locale with other digits (Arabic-Indic...) get ASCII digits. */
    fun fixArabicDates(): Completable = Completable.fromAction {
        dao.findAll().forEach { medal ->
            val fixed = medal.date.map { c ->
                if (c.isDigit() && c !in '0'..'9') '0' + Character.digit(c, 10) else c
            }.joinToString("")
            if (fixed != medal.date) {
                medal.date = fixed
                dao.update(medal)
            }
        }
    }

    fun deleteMedals(seasonId: Int): Completable = Completable.fromAction { dao.deleteMedals(seasonId) }

    /** The medals won in seasonal events, the latest first. */
    fun getSeasonMedals(): Single<List<SeasonMedal>> = Single.fromCallable { dao.findAll().sortedByDescending { it.id } }

    fun count(): Int = dao.findAll().size

    fun addMedal(medal: SeasonMedal) = dao.insert(medal)
}
