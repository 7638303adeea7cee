package dao

import model.Game

/** Saved games (table SudokuGame). */
interface SudokuGameDao {
    /** Inserts or replaces the game and returns its id. */
    fun save(game: Game): Long

    fun delete(game: Game)

    /** The game played last, of any kind. */
    fun findLast(): Game?

    /** The regular game (no season, no daily challenge) played last. */
    fun findLastRegular(): Game?

    fun find(seasonId: Int, levelId: Int, complexity: String): Game?

    /** Deletes the games that were never started and returns how many. */
    fun deleteNotStarted(): Int

    /** How many games have been started (all but the ones never played). */
    fun getStartedGamesCount(): Int

    fun findAll(): List<Game>

    /** Deletes the season games that ended in game over and returns how many. */
    fun deleteFailedSeasonGames(): Int

    /** Games won so far, once on subscription and again after each save. */
    val totalSolvedGameCount: io.reactivex.Observable<Int>

    /** One number from the games that [where] selects (null when there is none), for the statistics. */
    fun number(select: String, where: String, vararg args: Any): Double?

    /** The states of the games that [where] selects, the latest first. */
    fun states(where: String, vararg args: Any): List<String>

    /** The daily-challenge dates (dd-MM-yyyy) that were won. */
    fun wonDcDates(): List<String>

    /** Deletes the games that [where] selects. */
    fun deleteWhere(where: String, vararg args: Any): Int

    /** The latest game that [where] selects. */
    fun findOne(where: String, vararg args: Any): Game?
}
