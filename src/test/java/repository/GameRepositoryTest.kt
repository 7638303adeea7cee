package repository

import android.app.Application
import com.lorrafen.sudoku.game.db.RepositoryProvider
import commands.GameCommand
import controller.GameController
import games.DefaultGameFactory
import model.Game
import model.GameState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import settings.Complexity

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GameRepositoryTest {
    private val app = RuntimeEnvironment.getApplication()
    private val provider = RepositoryProvider.initialize(app)
    private val repository = provider.sudokuGameRepository

    /** The database outlives a test class: each test sees only its own games and leaves none. */
    @Before
    @After
    fun forgetAllGames() {
        provider.dao.deleteWhere("1 = 1")
    }

    private fun newGame(complexity: Complexity, seasonId: Int = 0): GameController {
        val game = Game().apply { this.complexity = complexity; this.seasonId = seasonId }
        return GameController(app, DefaultGameFactory(), game).apply { dispatch(GameCommand.START) }
    }

    @Test
    fun aSavedGameContinuesWhereItWasLeft() {
        val controller = newGame(Complexity.MEDIUM)
        val game = controller.game
        val cell = (0 until 81).map { game.getCell(it / 9, it % 9)!! }.first { it.value() == 0 }
        game.selectCell(cell)
        controller.togglePencilMode()
        game.inputValue(5)
        controller.togglePencilMode()
        game.inputValue(cell.solution())
        game.time = 42_000
        game.lastPlayed = 1
        repository.update(game)

        val saved = repository.findLastGame().blockingGet()
        val continued = GameController(app, DefaultGameFactory(), Game())
        continued.restoreGame(saved)
        val restored = continued.game
        assertEquals(game.cells, restored.cells)
        assertEquals(Complexity.MEDIUM, restored.complexity)
        assertEquals(42_000L, restored.time)
        assertEquals(GameState.PLAYING, restored.state)
        restored.undo()
        assertTrue(restored.getCell(cell.row(), cell.column())!!.containsNote(5))
    }

    @Test
    fun seasonGamesAreFoundByLevelAndNotAsTheLastRegularGame() {
        val season = newGame(Complexity.HARD, seasonId = 7).game.apply { lastPlayed = 2 }
        repository.update(season)
        assertNotEquals(season.id, repository.findLastGame().blockingGet()?.id)
        assertEquals(season.id, repository.getLastGame().blockingGet()!!.id)
        assertEquals(season.cells, repository.findGame(7, season.levelId, Complexity.HARD).blockingGet()!!.cells)
        repository.completeGame(season.apply { state = GameState.COMPLETED })
        assertNull(repository.findGame(7, season.levelId, Complexity.HARD).blockingGet()) // won: played anew
        repository.removeGame(season)
        assertNull(repository.findGame(7, season.levelId, Complexity.HARD).blockingGet())
    }

    @Test
    fun cleanUpDeletesGamesThatNeverStarted() {
        val game = newGame(Complexity.EASY).game.apply { state = GameState.CREATED }
        game.lastPlayed = Long.MAX_VALUE
        repository.update(game)
        repository.cleanUpGames().blockingAwait()
        assertNotEquals(game.id, repository.getLastGame().blockingGet()?.id)
    }
}
