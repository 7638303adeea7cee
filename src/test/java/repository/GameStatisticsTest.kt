package repository

import android.app.Application
import com.lorrafen.sudoku.game.db.RepositoryProvider
import commands.GameCommand
import controller.GameController
import games.DefaultGameFactory
import model.Game
import model.GameState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import settings.Complexity
import java.time.YearMonth

/** The statistics pages' numbers, counted from the saved games. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GameStatisticsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val provider = RepositoryProvider.initialize(app)
    private val repository = provider.sudokuGameRepository

    /** The database outlives a test class: each test counts only its own games and leaves none. */
    @Before
    @After
    fun forgetAllGames() {
        provider.dao.deleteWhere("1 = 1")
    }

    private fun save(complexity: Complexity, state: GameState, time: Long = 60_000, mistakes: Int = 0, dcDate: String? = null): Game {
        val game = Game().apply { this.complexity = complexity }
        GameController(app, DefaultGameFactory(), game).dispatch(GameCommand.START)
        game.state = state
        game.time = time
        game.mistakesCountAll = mistakes
        game.dcGameDate = dcDate
        game.lastPlayed = System.nanoTime()
        repository.update(game)
        return game
    }

    @Test
    fun aDifficultyCountsItsOwnFinishedRegularGames() {
        save(Complexity.EASY, GameState.COMPLETED, time = 90_000, mistakes = 1)
        save(Complexity.EASY, GameState.FAILED)
        save(Complexity.EASY, GameState.COMPLETED, time = 30_000)
        save(Complexity.EASY, GameState.PLAYING)
        save(Complexity.HARD, GameState.COMPLETED, time = 10_000)
        save(Complexity.EASY, GameState.COMPLETED, time = 5_000, dcDate = "01-02-2024")

        assertEquals(4, repository.getStartedGamesCountFor(Complexity.EASY).blockingGet())
        assertEquals(3, repository.getPlayedGamesCount(Complexity.EASY).blockingGet())
        assertEquals(2, repository.getWonGamesCountFor(Complexity.EASY).blockingGet())
        // won of finished: the game still being played does not count against the rate
        assertEquals(200f / 3, repository.getWinRateFor(Complexity.EASY).blockingGet(), 0.01f)
        assertEquals(30_000L, repository.getBestTimeFor(Complexity.EASY, false, false).blockingGet())
        assertEquals(60_000L, repository.getAverageTimeFor(Complexity.EASY).blockingGet())
        assertEquals(1, repository.getWinsWithoutMistakesCountFor(Complexity.EASY).blockingGet())
        assertEquals(Long.MAX_VALUE, repository.getBestTimeFor(Complexity.EXPERT, false, false).blockingGet())
    }

    @Test
    fun theWinStreakCountsBackToTheLastLoss() {
        save(Complexity.MEDIUM, GameState.COMPLETED)
        save(Complexity.MEDIUM, GameState.FAILED)
        save(Complexity.MEDIUM, GameState.COMPLETED)
        save(Complexity.MEDIUM, GameState.PAUSED)
        save(Complexity.MEDIUM, GameState.COMPLETED)
        assertEquals(2, repository.getCurrentWinStreakFor(Complexity.MEDIUM).blockingGet())
        save(Complexity.MEDIUM, GameState.FAILED)
        assertEquals(0, repository.getCurrentWinStreakFor(Complexity.MEDIUM).blockingGet())
    }

    @Test
    fun aMonthEarnsItsCupOnlyWhenEveryDayIsWon() {
        val february = YearMonth.of(2023, 2)
        for (day in 1..february.lengthOfMonth()) save(Complexity.EASY, GameState.COMPLETED, dcDate = "%02d-02-2023".format(day))
        for (day in 1..30) save(Complexity.EASY, GameState.COMPLETED, dcDate = "%02d-03-2023".format(day))
        save(Complexity.EASY, GameState.FAILED, dcDate = "31-03-2023")

        assertEquals(1, repository.getCupsWonCount().blockingGet())
        assertEquals(30, repository.countCompletedDays(3, 2023).blockingGet())
        assertTrue(repository.dcGamesReachedTarget("15-03-2023").blockingGet())
        assertFalse(repository.dcGamesReachedTarget("31-03-2023").blockingGet())
    }

    @Test
    fun dailyChallengeDatesSavedInOtherDigitsCountOnceFixed() {
        save(Complexity.EASY, GameState.COMPLETED, dcDate = "\u0660\u0665-\u0660\u0663-\u0662\u0660\u0662\u0663")
        assertEquals(0, repository.countCompletedDays(3, 2023).blockingGet())
        repository.fixArabicDates().blockingAwait()
        assertEquals(setOf(5), repository.wonDcDays(3, 2023).blockingGet())
        assertTrue(repository.dcGamesReachedTarget("05-03-2023").blockingGet())
    }

    @Test
    fun resettingADifficultyLeavesTheOthersAndTheGameInPlay() {
        save(Complexity.FAST, GameState.COMPLETED)
        save(Complexity.HARD, GameState.COMPLETED)
        val playing = save(Complexity.FAST, GameState.PLAYING)
        val hardWins = repository.getWonGamesCountFor(Complexity.HARD).blockingGet()

        repository.deleteStatistics(Complexity.FAST).blockingAwait()

        assertEquals(0, repository.getWonGamesCountFor(Complexity.FAST).blockingGet())
        assertEquals(hardWins, repository.getWonGamesCountFor(Complexity.HARD).blockingGet())
        assertEquals(playing.id, repository.findLastGame().blockingGet()!!.id)
    }
}
