package repository

import dao.SudokuGameDao
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import model.Game
import settings.Complexity

/** Saves and finds the games that can be continued. */
class GameRepository(private val dao: SudokuGameDao) {
    private val levelResetFlag = BehaviorSubject.createDefault(false)

    /** Set while the levels of a complexity start over (no flow sets it yet). */
    fun getLevelResetFlag(): BehaviorSubject<Boolean> = levelResetFlag

    /** The game played last, of any kind. */
    fun getLastGame(): Maybe<Game> = Maybe.fromCallable { dao.findLast() }

    /** The regular game played last. */
    fun findLastGame(): Maybe<Game> = Maybe.fromCallable { dao.findLastRegular() }

    /** The saved game of a season level. */
    fun findGame(seasonId: Int, levelId: Int, complexity: Complexity): Maybe<Game> =
        Maybe.fromCallable { dao.find(seasonId, levelId, complexity.name) }

    /** Saves the game as it stands. */
    fun update(game: Game) {
        dao.save(game)
    }

    /** Saves a finished game, which is then no longer continued. */
    fun completeGame(game: Game) {
        dao.save(game)
    }

    fun removeGame(game: Game) {
        dao.delete(game)
    }

    /** The game is played again from its start: its saved progress goes. */
    fun restartGame(game: Game) {
        dao.delete(game)
    }

    /** Deletes games that were never started. */
    fun cleanUpGames(): Completable = Completable.fromAction { dao.deleteNotStarted() }

    /** Season games that ended in game over are dropped, so none is reopened; gives how many. */
    fun interruptSeasonGameOverGames(): Single<Int> = Single.fromCallable { dao.deleteFailedSeasonGames() }

    /** Saves every game again in the current format (fields added since get their values). */
    fun updateDatabase(): Completable = Completable.fromAction { dao.findAll().forEach { dao.save(it) } }

    /** Daily challenge dates written with another locale's digits (Arabic-Indic...) get ASCII digits. */
    fun fixArabicDates(): Completable = Completable.fromAction {
        dao.findAll().forEach { game ->
            val date = game.dcGameDate ?: return@forEach
            val fixed = date.map { c -> if (c.isDigit() && c !in '0'..'9') '0' + Character.digit(c, 10) else c }.joinToString("")
            if (fixed != date) dao.save(game.apply { dcGameDate = fixed })
        }
    }
}
