package model

import commands.GameCommand
import controller.GameController
import controller.GameListener
import games.DefaultGameFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import settings.Complexity

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GameRulesTest {
    private val context = RuntimeEnvironment.getApplication()
    private val factory = DefaultGameFactory()

    private fun started(complexity: Complexity = Complexity.EASY, mistakesLimit: Int = 3): GameController {
        val game = Game()
        game.complexity = complexity
        game.mistakesLimit = mistakesLimit
        return GameController(context, factory, game).apply { dispatch(GameCommand.START) }
    }

    private fun Game.firstEmpty(): Cell {
        for (row in 0 until 9) for (column in 0 until 9) {
            val cell = getCell(row, column)!!
            if (cell.value() == 0) return cell
        }
        error("board full")
    }

    @Test
    fun shippedLevelsAreValidPuzzlesOfTheirSolutions() {
        for (complexity in listOf(Complexity.FAST, Complexity.EASY, Complexity.MEDIUM, Complexity.HARD, Complexity.EXPERT)) {
            for (level in factory.levels(context, complexity)) {
                val puzzle = level[0] as String
                val solution = level[1] as String
                puzzle.indices.filter { puzzle[it] != '0' }.forEach { assertEquals(solution[it], puzzle[it]) }
                val game = Game().apply { load(solution, solution) }
                for (row in 0 until 9) {
                    val cell = game.getCell(row, row)!!
                    assertTrue(cell.rowGroup().isValid() && cell.columnGroup().isValid() && cell.blockGroup().isValid())
                }
                for (block in 0 until 9) assertTrue(game.getCell(block / 3 * 3, block % 3 * 3)!!.blockGroup().isValid())
            }
        }
    }

    @Test
    fun wrongValuesCountAsMistakesUntilTheLimitEndsTheGame() {
        val controller = started(mistakesLimit = 2)
        val game = controller.game
        val cell = game.firstEmpty()
        game.selectCell(cell)
        val wrong = (1..9).first { it != cell.solution() }
        assertTrue(game.inputValue(wrong))
        controller.onWrongValue()
        assertEquals(1, game.mistakesCount)
        assertEquals(GameState.PLAYING, game.state)
        game.inputValue((1..9).first { it != cell.solution() && it != wrong })
        controller.onWrongValue()
        assertEquals(GameState.FAILED, game.state)
        assertFalse(game.inputValue(cell.solution()))
    }

    @Test
    fun notesToggleInPencilModeAndACorrectValueClearsThemFromPeers() {
        val controller = started()
        val game = controller.game
        val cell = game.firstEmpty()
        val peer = (0 until 9).map { cell.rowGroup().getCell(it) }.first { it !== cell && it.value() == 0 }
        controller.togglePencilMode()
        game.selectCell(peer)
        game.inputValue(cell.solution())
        game.selectCell(cell)
        game.inputValue(cell.solution())
        game.inputValue(4)
        game.inputValue(4)
        assertEquals(listOf(cell.solution()), cell.note.notedNumbers)
        assertEquals(0, cell.value())
        controller.togglePencilMode()
        game.inputValue(cell.solution())
        assertTrue(cell.note.isEmpty() && cell.isLocked())
        assertFalse(peer.containsNote(cell.solution()))
    }

    @Test
    fun undoGivesBackValueAndNotesInReverseOrder() {
        val game = started().game
        val cell = game.firstEmpty()
        val wrong = (1..9).first { it != cell.solution() }
        game.selectCell(cell)
        game.inputValue(wrong)
        game.eraseValue()
        assertTrue(game.undo())
        assertEquals(wrong, cell.value())
        assertTrue(game.undo())
        assertEquals(0, cell.value())
        assertFalse(game.canUndo())
    }

    @Test
    fun hintsFillTheSelectionUntilTheyRunOut() {
        val game = started().game
        repeat(Game.DEFAULT_HINTS) {
            val cell = game.firstEmpty()
            game.selectCell(cell)
            assertTrue(game.applyHint(false))
            assertEquals(cell.solution(), cell.value())
            assertTrue(cell.isAutoFilled())
        }
        assertEquals(0, game.hintsCount)
        assertFalse(game.applyHint(false))
        assertTrue(game.applyHint(true))
    }

    @Test
    fun aFullCorrectBoardCompletesTheGame() {
        val controller = started(Complexity.EXPERT)
        val game = controller.game
        val states = mutableListOf<GameState>()
        controller.addListener(object : GameListener {
            override fun onGameCellsChanged(cell: Cell?, isAutofill: Boolean) {}
            override fun onGameBoardChanged() {}
            override fun onGameStateChanged(state: GameState) { states += state }
            override fun onGameCellSelected(cell: Cell?) {}
            override fun onGameModeChanged(pencilMode: Boolean, numberMode: Int) {}
            override fun onGameWrongAction(cell: Cell?, mistake: Mistake?) {}
        })
        while (game.emptyCells() > 1) {
            val cell = game.firstEmpty()
            game.selectCell(cell)
            game.inputValue(cell.solution())
        }
        assertFalse(game.isCompleted)
        val last = game.firstEmpty()
        game.selectCell(last)
        game.inputValue(last.solution())
        assertTrue(game.isCompleted)
        assertEquals(listOf(GameState.COMPLETED), states)
        assertTrue(game.score > 0)
    }

    @Test
    fun resetPlaysTheSamePuzzleFromItsGivens() {
        val controller = started()
        val game = controller.game
        val puzzle = game.puzzle
        val cell = game.firstEmpty()
        game.selectCell(cell)
        game.inputValue(cell.solution())
        controller.dispatch(GameCommand.RESET)
        assertEquals(puzzle, game.puzzle)
        assertEquals(0, game.getCell(cell.row(), cell.column())!!.value())
        assertEquals(1, game.attempt)
        assertEquals(GameState.PLAYING, game.state)
    }

    @Test
    fun savedBoardAndHistoryComeBackTheSame() {
        val game = started().game
        val cell = game.firstEmpty()
        game.selectCell(cell)
        game.setPencilMode(true)
        game.inputValue(2)
        game.setPencilMode(false)
        game.inputValue((1..9).first { it != cell.solution() })
        val restored = Game().apply {
            setCells(game.cells, game.solution)
            commandStack = game.commandStack
            state = GameState.PLAYING
        }
        assertEquals(game.cells, restored.cells)
        assertEquals(game.puzzle, restored.puzzle)
        restored.undo()
        assertEquals(0, restored.getCell(cell.row(), cell.column())!!.value())
        assertTrue(restored.getCell(cell.row(), cell.column())!!.containsNote(2))
        assertNotEquals(game.cells, restored.cells)
    }
}
