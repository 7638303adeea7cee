package repository

import complexity.ComplexityStat
import dao.SudokuGameDao
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import java.time.YearMonth
import java.util.concurrent.TimeUnit
import model.GameState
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

    /** Closes the game: an unfinished one is deleted, a finished one (won or failed) stays for the statistics. */
    fun removeGame(game: Game) {
        dao.deleteWhere("id = ? AND state NOT IN (?, ?)", game.id, GameState.COMPLETED.name, GameState.FAILED.name)
    }

    /** The player gives the level up for the next one: the game stays saved as failed. */
    fun skipLevel(game: Game) {
        game.state = model.GameState.FAILED
        dao.save(game)
    }

    /** The game is played again from its start: its saved progress goes. */
    fun restartGame(game: Game) {
        dao.delete(game)
    }

    /** The games of season event [seasonId] that are not given up, the latest played last. */
    fun getUnfinishedGames(seasonId: Int): Single<List<Game>> = Single.fromCallable {
        dao.findAll().filter { it.seasonId == seasonId && it.state != GameState.FAILED }.sortedBy { it.lastPlayed }
    }

    /** Every game of season event [seasonId] counts as won. */
    fun completeGames(seasonId: Int): Completable = Completable.fromAction {
        dao.findAll().filter { it.seasonId == seasonId }.forEach {
            it.state = GameState.COMPLETED
            dao.save(it)
        }
    }

    fun deleteGames(seasonId: Int): Completable = Completable.fromAction { dao.deleteWhere("seasonId = ?", seasonId) }

    /** The saved game of level [levelId] of event [seasonId] again from its givens. */
    fun createGame(seasonId: Int, levelId: Int, @Suppress("UNUSED_PARAMETER") cellIndex: Int): Single<Game> = Single.fromCallable {
        val game = dao.findAll().first { it.seasonId == seasonId && it.levelId == levelId }
        game.load(game.puzzle, game.solution)
        game.time = 0
        game.score = 0
        game.mistakesCount = 0
        game.state = GameState.CREATED
        game
    }

    fun insertGame(game: Game): Completable = Completable.fromAction { dao.save(game) }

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

    // Statistics: a difficulty's page counts the regular games of that difficulty, the daily page
    // the daily challenges.
    private fun regular(complexity: Complexity) = Scope("seasonId = 0 AND dcDate IS NULL AND complexity = ?", complexity.name)

    private val daily = Scope("dcDate IS NOT NULL")

    private class Scope(val where: String, vararg val args: Any)

    private fun count(scope: Scope, condition: String, vararg args: Any): Single<Int> = Single.fromCallable {
        dao.number("COUNT(*)", "${scope.where} AND $condition", *scope.args, *args)?.toInt() ?: 0
    }

    private fun started(scope: Scope) = count(scope, "state <> ?", GameState.CREATED.name)

    private fun won(scope: Scope) = count(scope, "state = ?", GameState.COMPLETED.name)

    /** Won games in percent of the finished ones (won or failed) since [since]. */
    private fun winRate(scope: Scope, since: Long = 0L): Single<Float> = Single.fromCallable {
        val finished = count(scope, "state IN (?, ?) AND lastPlayed >= ?", GameState.COMPLETED.name, GameState.FAILED.name, since).blockingGet()
        val won = count(scope, "state = ? AND lastPlayed >= ?", GameState.COMPLETED.name, since).blockingGet()
        if (finished == 0) 0f else won * 100f / finished
    }

    /** A value over the won games; Long.MAX_VALUE when none was won. */
    private fun overWon(scope: Scope, select: String): Single<Long> = Single.fromCallable {
        dao.number(select, "${scope.where} AND state = ?", *scope.args, GameState.COMPLETED.name)?.toLong() ?: Long.MAX_VALUE
    }

    /** Wins in a row, counted back from the latest finished game. */
    private fun winStreak(scope: Scope): Single<Int> = Single.fromCallable {
        dao.states("${scope.where} AND state IN (?, ?)", *scope.args, GameState.COMPLETED.name, GameState.FAILED.name)
            .takeWhile { it == GameState.COMPLETED.name }.size
    }

    private fun noMistakeWins(scope: Scope) = count(scope, "state = ? AND mistakesCountAll = 0", GameState.COMPLETED.name)

    fun getStartedGamesCountFor(complexity: Complexity) = started(regular(complexity))

    /** Games of the difficulty that were finished, won or failed. */
    fun getPlayedGamesCount(complexity: Complexity) =
        count(regular(complexity), "state IN (?, ?)", GameState.COMPLETED.name, GameState.FAILED.name)

    fun getWonGamesCountFor(complexity: Complexity) = won(regular(complexity))

    fun getWinRateFor(complexity: Complexity) = winRate(regular(complexity))

    fun getWeeklyWinRateFor(complexity: Complexity) =
        winRate(regular(complexity), System.currentTimeMillis() - TimeUnit.DAYS.toMillis(7))

    fun getBestTimeFor(complexity: Complexity, @Suppress("UNUSED_PARAMETER") dc: Boolean, @Suppress("UNUSED_PARAMETER") season: Boolean) =
        overWon(regular(complexity), "MIN(time)")

    fun getAverageTimeFor(complexity: Complexity) = overWon(regular(complexity), "AVG(time)")

    fun getBestScoreFor(complexity: Complexity) = overWon(regular(complexity), "MAX(score)").map { if (it == Long.MAX_VALUE) 0L else it }

    fun getAverageScoreFor(complexity: Complexity) = overWon(regular(complexity), "AVG(score)").map { if (it == Long.MAX_VALUE) 0L else it }

    fun getCurrentWinStreakFor(complexity: Complexity) = winStreak(regular(complexity))

    fun getWinsWithoutMistakesCountFor(complexity: Complexity) = noMistakeWins(regular(complexity))

    fun getStartedGamesCount() = started(daily)

    fun getWonGamesCount() = won(daily)

    fun getWinRate() = winRate(daily)

    fun getWinsWithoutMistakesCount() = noMistakeWins(daily)

    fun getCurrentWinStreak() = winStreak(daily)

    fun getBestTime() = overWon(daily, "MIN(time)")

    fun getAverageTime() = overWon(daily, "AVG(time)")

    /** Months whose every daily challenge was won: each earns a cup. */
    fun getCupsWonCount(): Single<Int> = Single.fromCallable {
        dao.wonDcDates().groupBy { it.substring(3) }.count { (month, days) ->
            val (m, y) = month.split("-").map(String::toInt)
            days.size == YearMonth.of(y, m).lengthOfMonth()
        }
    }

    /** Deletes the finished regular games of the difficulty (what its statistics count). */
    fun deleteStatistics(complexity: Complexity): Completable = Completable.fromAction {
        val scope = regular(complexity)
        dao.deleteWhere("${scope.where} AND state IN (?, ?)", *scope.args, GameState.COMPLETED.name, GameState.FAILED.name)
    }

    /** The days (1-31) of a month ([month] 1-12) whose daily challenge was won. */
    fun wonDcDays(month: Int, year: Int): Single<Set<Int>> = Single.fromCallable {
        val suffix = String.format(java.util.Locale.US, "-%02d-%04d", month, year)
        dao.wonDcDates().filter { it.endsWith(suffix) }.map { it.substring(0, 2).toInt() }.toSet()
    }

    fun countCompletedDays(month: Int, year: Int): Single<Int> = wonDcDays(month, year).map { it.size }

    fun countDcWins(month: Int, year: Int): Single<Int> = countCompletedDays(month, year)

    private fun dcCount(date: String, vararg states: GameState): Single<Int> = Single.fromCallable {
        dao.number("COUNT(*)", "dcDate = ? AND state IN (${states.joinToString { "?" }})", date, *states.map { it.name }.toTypedArray())?.toInt() ?: 0
    }

    /** The daily challenge of [date] (dd-MM-yyyy) was started and not finished. */
    fun hasUnfinishedDcGame(date: String): Single<Boolean> = dcCount(date, GameState.PLAYING, GameState.PAUSED).map { it > 0 }

    /** The daily challenge of [date] was won. */
    fun dcGamesReachedTarget(date: String): Single<Boolean> = dcCount(date, GameState.COMPLETED).map { it > 0 }

    /** The daily challenge of [date] was won once only. */
    fun isSingleWin(date: String): Single<Boolean> = dcCount(date, GameState.COMPLETED).map { it == 1 }

    /** The saved daily challenge of [date] with that target; a won one is not continued (the day is played anew). */
    fun getDcGame(date: String, target: model.GameTarget): Maybe<Game> =
        Maybe.fromCallable { dao.findOne("dcDate = ? AND target = ? AND state <> ?", date, target.name, GameState.COMPLETED.name) }

    /** The last daily challenge played with [target]. */
    fun getGame(target: model.GameTarget): Maybe<Game> =
        Maybe.fromCallable { dao.findOne("dcDate IS NOT NULL AND target = ?", target.name) }

    /** The daily challenge played last. */
    val lastDcGame: Maybe<Game>
        get() = Maybe.fromCallable { dao.findOne("dcDate IS NOT NULL") }

    /** The regular games won in the last seven days, per difficulty. */
    fun getStatsComplexity7D(): Single<List<ComplexityStat>> = Single.fromCallable {
        val since = System.currentTimeMillis() - java.util.concurrent.TimeUnit.DAYS.toMillis(7)
        dao.findAll()
            .filter { it.isCompleted && it.isStandard && it.lastPlayed >= since }
            .groupBy { it.complexity }
            .map { (complexity, games) -> ComplexityStat(complexity, games.size, games.sumOf { it.time } / games.size) }
    }

    fun findGameById(id: Long): Maybe<Game> = Maybe.fromCallable { dao.findOne("id = ?", id) }

    /** Every daily challenge of [date] (dd-MM-yyyy) is won. */
    fun isAllDcGamesDone(date: String): Single<Boolean> = dcGamesReachedTarget(date)
}
