package com.lorrafen.sudoku.gui.gameplay

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.lorrafen.sudoku.gui.youwin.YouWinActivity
import utils.GameIntents
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.gui.common.GamePauseDialog
import com.lorrafen.sudoku.gui.dc.DcActivityPhone
import core.DefaultActivityLauncher
import org.robolectric.shadows.ShadowDialog
import com.lorrafen.sudoku.gui.themes.ThemeChooserDialog
import android.widget.RadioButton
import season.SeasonContext
import theme.ColorTheme
import com.lorrafen.sudoku.gui.widgets.BoardNumButton
import extensions.activityLauncher
import model.Cell
import model.GameState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import settings.Complexity
import androidx.preference.SwitchPreferenceCompat
import com.lorrafen.sudoku.gui.settings.SettingsActivityPhone
import com.lorrafen.sudoku.gui.settings.SettingsFragment
import java.time.Duration
import testing.idleUntil

/** The play screen, as the player uses it: a new game, digits, a mistake, notes, undo, a hint, the win and its screen. */
@RunWith(RobolectricTestRunner::class)
class GamePlayActivityTest {
    private lateinit var activity: GamePlayActivity
    private lateinit var screen: ActivityController<GamePlayActivityPhone>

    @Before
    fun startANewEasyGame() {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.activityLauncher().newGameIntent(app, Complexity.EASY)
        screen = Robolectric.buildActivity(GamePlayActivityPhone::class.java, intent).setup()
        activity = screen.get()
    }

    private val game get() = activity.game

    private fun emptyCell(): Cell {
        for (row in 0 until 9) for (column in 0 until 9) {
            val cell = game.getCell(row, column)
            if (cell.value == 0) return cell
        }
        throw AssertionError("no empty cell")
    }

    /** Presses the control panel's number button of [digit], as a finger does. */
    private fun press(digit: Int) {
        val ids = intArrayOf(R.id.num_1, R.id.num_2, R.id.num_3, R.id.num_5, R.id.num_6, R.id.num_7, R.id.num_9, R.id.num_10, R.id.num_11)
        val button = activity.binding!!.controlPanel.findViewById<BoardNumButton>(ids[digit - 1]).findViewById<View>(R.id.board_num)
        val time = SystemClock.uptimeMillis()
        button.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        button.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, 1f, 1f, 0))
    }

    private fun click(id: Int) = activity.binding!!.controlPanel.findViewById<View>(id).performClick()

    /** Touches the board's cell at [row], [column], as a finger does (the board laid out 900 px square). */
    private fun touch(row: Int, column: Int) {
        val board = activity.binding!!.sudokuBoard
        val exactly = View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY)
        board.measure(exactly, exactly)
        board.layout(0, 0, board.measuredWidth, board.measuredHeight)
        val side = (board.measuredWidth - board.paddingLeft - board.paddingRight) / 9f
        val time = SystemClock.uptimeMillis()
        board.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN,
            board.paddingLeft + side * (column + 0.5f), board.paddingTop + side * (row + 0.5f), 0))
    }

    @Test
    fun aNewGameIsPlayedOnAPuzzleOfItsComplexity() {
        assertEquals(GameState.PLAYING, game.state)
        assertEquals(Complexity.EASY, game.complexity)
        assertTrue(game.emptyCells() > 0)
    }

    /** A touch selects the cell under the finger; the arrow keys move the selection. */
    @Test
    fun aTouchSelectsTheCellAndTheArrowKeysMoveIt() {
        val board = activity.binding!!.sudokuBoard
        touch(2, 1)
        assertEquals(listOf(2, 1), game.selectedCell.let { listOf(it.row(), it.column()) })
        board.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        board.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP))
        assertEquals(listOf(1, 2), game.selectedCell.let { listOf(it.row(), it.column()) })
    }

    /** From the main screen's new game: after a pause (the screen left and back) a touch takes a cell and its digit. */
    @Test
    fun aPausedAndResumedGameTakesACellAndItsDigitByTouch() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        DefaultActivityLauncher.openMain(from, null)
        val main = Robolectric.buildActivity(DcActivityPhone::class.java, shadowOf(from).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<View>(R.id.clickLayNew).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.level_easy).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        screen = Robolectric.buildActivity(GamePlayActivityPhone::class.java, shadowOf(main).nextStartedActivity).setup()
        activity = screen.get()
        screen.pause().resume()
        assertEquals(GameState.PLAYING, game.state)
        val cell = (0 until 81).map { game.getCell(it / 9, it % 9) }.first { it.value == 0 && it !== game.selectedCell }
        touch(cell.row(), cell.column())
        press(cell.solution)
        assertEquals(cell.solution, cell.value)
    }

    /** A new game in the open screen (the menu's, single top) is a new puzzle, not the level left. */
    @Test
    fun aNewGameInTheOpenScreenLaysOutANewPuzzle() {
        val app = RuntimeEnvironment.getApplication()
        val puzzles = (1..10).map {
            screen.newIntent(app.activityLauncher().newGameIntent(app, Complexity.EASY))
            game.puzzle
        }
        assertTrue(puzzles.toSet().size > 1)

        // the mistakes limit the player turned off since applies to the next new game
        app.getSharedPreferences(settings.GameSettings.PREFERENCES, 0).edit().putBoolean(settings.GameSettings.KEY_MISTAKES_LIMIT, false).commit()
        assertEquals(3, game.mistakesLimit)
        screen.newIntent(app.activityLauncher().newGameIntent(app, Complexity.EASY))
        assertEquals(0, game.mistakesLimit)
    }

    @Test
    fun theRightDigitFillsTheCellAndAWrongOneIsAMistake() {
        val cell = emptyCell()
        game.selectCell(cell)
        press(cell.solution % 9 + 1)
        assertEquals(1, game.mistakes())
        assertEquals("1/3", activity.binding!!.gameInfoPanel.gameOverMistakes.text.toString())
        click(R.id.button_erase)
        assertEquals(0, cell.value)
        press(cell.solution)
        assertEquals(cell.solution, cell.value)
        assertEquals(1, game.mistakes())
    }

    @Test
    fun notesUndoAndAHint() {
        val cell = emptyCell()
        game.selectCell(cell)
        click(R.id.button_pencil)
        assertTrue(game.isPencilMode)
        press(4)
        assertTrue(cell.containsNote(4))
        click(R.id.button_undo)
        assertFalse(cell.containsNote(4))

        click(R.id.button_pencil)
        val empty = game.emptyCells()
        click(R.id.button_hint)
        assertEquals(empty - 1, game.emptyCells())
        assertEquals(2, game.hintsCount)
    }

    @Test
    fun aFullCorrectBoardWinsAndOpensTheWinScreen() {
        while (game.emptyCells() > 0) {
            val cell = emptyCell()
            game.selectCell(cell)
            press(cell.solution)
        }
        assertEquals(GameState.COMPLETED, game.state)
        assertEquals(View.VISIBLE, activity.binding!!.milestone.visibility) // emotion and confetti
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        val winIntent = shadowOf(activity).nextStartedActivity
        assertTrue(activity.isFinishing)
        // the win screen shows the game's difficulty, time and score; its new game plays that difficulty again
        val win = Robolectric.buildActivity(YouWinActivity::class.java, winIntent).setup().get()
        assertEquals(win.getString(R.string.complexity_easy), win.binding.labelContainer.valueComplexity.text.toString())
        assertEquals(YouWinActivity.formatTime(game.time), win.binding.statsContainer.grTime.findViewById<TextView>(R.id.value).text.toString())
        assertEquals("${game.score}", win.binding.statsContainer.grScore.findViewById<TextView>(R.id.value).text.toString())
        win.binding.newGame.performClick()
        assertEquals(Complexity.EASY, GameIntents.complexity(shadowOf(win).nextStartedActivity))
        // the won game counts for the achievements ("win a game")
        val manager = achievements.AchievementManager.getInstance()
        if (idleUntil { manager.observeAllAchievements().blockingGet().single { it.id == "first_win" }.isCompleted }) return
        throw AssertionError("the win was not counted for the achievements")
    }

    @Test
    fun aGameLeftInProgressIsContinuedAndAFinishedOneIsNot() {
        val cell = emptyCell()
        game.selectCell(cell)
        press(cell.solution)
        val puzzle = game.puzzle
        screen.pause().stop()

        val app = RuntimeEnvironment.getApplication()
        val continued = Robolectric.buildActivity(GamePlayActivityPhone::class.java, app.activityLauncher().continueGameIntent(app)).setup().get()
        assertEquals(puzzle, continued.game.puzzle)
        assertEquals(cell.solution, continued.game.getCell(cell.row(), cell.column()).value)
        assertEquals(GameState.PLAYING, continued.game.state)

        continued.game.setGameState(GameState.FAILED)
        val next = Robolectric.buildActivity(GamePlayActivityPhone::class.java, app.activityLauncher().continueGameIntent(app)).setup().get()
        assertEquals(GameState.PLAYING, next.game.state)
        assertEquals(0, next.game.mistakes())
        assertEquals(Complexity.EASY, next.game.complexity)
        assertTrue(next.game.id != continued.game.id)
    }

    @Test
    fun thePauseItemStopsTheGameUntilResume() {
        val start = game.time
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65))
        assertEquals(start + 65_000, game.time)
        // the panel's clock, refreshed each second
        assertTrue(activity.binding!!.gameInfoPanel.gameTime.text.toString() in (0..1).map { utils.TimeFormatter.format(game.time - it * 1000) })
        shadowOf(activity).clickMenuItem(R.id.action_pause)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(GameState.PAUSED, game.state)
        assertEquals(start + 65_000, game.time)
        val pause = activity.supportFragmentManager.fragments.single { it is GamePauseDialog } as GamePauseDialog
        assertEquals("0/3", pause.dialog!!.findViewById<android.widget.TextView>(R.id.pauseMistakesMessage).text.toString())
        pause.dialog!!.findViewById<View>(R.id.resume).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // a game without a mistakes limit (the settings' option off) shows no mistakes in the pause
        game.mistakesLimit = 0
        shadowOf(activity).clickMenuItem(R.id.action_pause)
        shadowOf(Looper.getMainLooper()).idle()
        val noLimit = activity.supportFragmentManager.fragments.single { it is GamePauseDialog } as GamePauseDialog
        assertEquals(View.GONE, noLimit.dialog!!.findViewById<View>(R.id.pauseMistakesMessage).visibility)
        noLimit.dialog!!.findViewById<View>(R.id.resume).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(GameState.PLAYING, game.state)
        assertTrue(activity.supportFragmentManager.fragments.none { it is GamePauseDialog })
    }

    @Test
    fun theThemeItemOpensTheChooserAndThePickedThemeIsKept() {
        shadowOf(activity).clickMenuItem(R.id.action_theme)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(GameState.PAUSED, game.state)
        val chooser = activity.supportFragmentManager.findFragmentByTag("theme_chooser_dialog") as ThemeChooserDialog
        chooser.requireView().findViewById<RadioButton>(R.id.theme_dark).performClick()
        chooser.requireView().findViewById<View>(R.id.ok).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ColorTheme.DARK, SeasonContext(activity).savedColorTheme())
        assertEquals(ColorTheme.DARK, activity.colorTheme) // the screen took it
    }

    /** What the player switches in the settings screen applies to the game when it comes back. */
    @Test
    fun theSettingsChoicesApplyToTheGame() {
        assertTrue(game.isAutoCheckEnabled)
        screen.pause()
        val settings = Robolectric.buildActivity(SettingsActivityPhone::class.java).setup().get()
            .supportFragmentManager.findFragmentById(android.R.id.content) as SettingsFragment
        settings.findPreference<SwitchPreferenceCompat>("mistakes_limit")!!.performClick() // frees and clears the auto-check
        settings.findPreference<SwitchPreferenceCompat>("hide_used_numbers")!!.performClick()
        settings.findPreference<SwitchPreferenceCompat>("show_timer")!!.performClick()
        settings.findPreference<SwitchPreferenceCompat>("auto_lock")!!.performClick()
        screen.resume()
        assertFalse(game.isAutoCheckEnabled)
        assertFalse(activity.binding!!.controlPanel.isHideUsedNumbers)
        assertEquals(View.GONE, activity.binding!!.gameInfoPanel.gameTime.visibility)
        assertEquals(0, activity.window.attributes.flags and android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
