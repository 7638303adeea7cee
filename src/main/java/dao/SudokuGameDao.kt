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

    /** Games won so far, once on subscription and again after each save. */
    val totalSolvedGameCount: io.reactivex.Observable<Int>
}
