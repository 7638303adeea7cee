package dao

import com.lorrafen.sudoku.game.store.SeasonMedal

/** Queries of the SeasonMedal table; its callers add their members here. */
interface SeasonMedalDao {
    fun findAll(): List<SeasonMedal>

    fun update(medal: SeasonMedal)

    fun deleteMedals(seasonId: Int)

    fun insert(medal: SeasonMedal)
}
