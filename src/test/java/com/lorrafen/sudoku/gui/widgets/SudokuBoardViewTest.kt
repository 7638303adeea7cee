package com.lorrafen.sudoku.gui.widgets

import android.app.Application
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import commands.GameCommand
import configs.AppConfigs
import controller.GameController
import games.DefaultGameFactory
import model.Cell
import model.Game
import model.GameState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import settings.Complexity

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SudokuBoardViewTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val game = Game().apply { complexity = Complexity.EASY; mistakesLimit = 3 }
    private val controller: GameController
    private val board: SudokuBoardView

    init {
        AppConfigs.init(RuntimeEnvironment.getApplication())
        controller = GameController(activity, DefaultGameFactory(), game).apply { dispatch(GameCommand.START) }
        board = SudokuBoardView(activity)
        board.setGameController(controller)
        activity.setContentView(board)
        val exactly = View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY)
        board.measure(exactly, exactly)
        board.layout(0, 0, 900, 900)
    }

    private fun tap(cell: Cell) {
        val x = board.getColumnX(cell.column()) + 5
        val y = board.getRowY(cell.row()) + 5
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0))
    }

    private fun key(code: Int) = board.onKeyDown(code, KeyEvent(KeyEvent.ACTION_DOWN, code))

    private fun emptyCells() = (0 until 81).map { game.getCell(it / 9, it % 9)!! }.filter { it.value() == 0 }

    @Test
    fun tapSelectsACellAndKeysEnterMoveAndErase() {
        val cell = emptyCells().first { it.column() < 8 }
        tap(cell)
        assertSame(cell, game.selectedCell)

        val wrong = (1..9).first { it != cell.solution() }
        key(KeyEvent.KEYCODE_0 + wrong)
        assertEquals(wrong, cell.value())
        assertEquals(1, game.mistakesCount)

        key(KeyEvent.KEYCODE_DEL)
        assertEquals(0, cell.value())
        key(KeyEvent.KEYCODE_0 + cell.solution())
        assertTrue(cell.isLocked())
        assertEquals(1, game.mistakesCount)

        key(KeyEvent.KEYCODE_DPAD_RIGHT)
        assertSame(game.getCell(cell.row(), cell.column() + 1), game.selectedCell)
    }

    @Test
    fun filledCellsAnimateTheirGroupsAndTheLastOneWins() {
        for (cell in emptyCells()) {
            tap(cell)
            key(KeyEvent.KEYCODE_0 + cell.solution())
        }
        assertEquals(GameState.COMPLETED, game.state)
        assertEquals(0, game.mistakesCount)
        board.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(900, 900, android.graphics.Bitmap.Config.ARGB_8888)))
    }
}
