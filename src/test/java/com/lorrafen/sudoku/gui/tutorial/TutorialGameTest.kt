package com.lorrafen.sudoku.gui.tutorial

import android.app.Activity
import android.content.SharedPreferences
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import com.google.gson.JsonParser
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.gui.dc.DcActivityPhone
import com.lorrafen.sudoku.gui.seasons.SeasonEventBannerView
import com.lorrafen.sudoku.gui.widgets.TutorialLevelView
import configs.AppConfigs
import core.DefaultActivityLauncher
import lib.games.sudoku.feature.tutorial.TutorialGameSettings
import lib.games.sudoku.feature.tutorial.TutorialStep
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** The interactive tutorial, a "tutorial" event opened from the main screen's banner (MainGame starts). */
@RunWith(RobolectricTestRunner::class)
class TutorialGameTest {

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The screens a test opened: closed after it, so no later test finds them in front. */
    private val opened = mutableListOf<ActivityController<out Activity>>()

    private fun <T : Activity> ActivityController<T>.kept(): ActivityController<T> = also { opened += it }

    @After
    fun closeScreens() {
        opened.reversed().forEach { runCatching { if (!it.get().isDestroyed) it.pause().stop().destroy() } }
    }

    private fun openMap(): TutorialMapActivityPhone {
        val from = Robolectric.buildActivity(Activity::class.java).setup().kept().get()
        DefaultActivityLauncher.openMain(from, null)
        val main = Robolectric.buildActivity(DcActivityPhone::class.java, shadowOf(from).nextStartedActivity).setup().kept().get()
        idle()
        main.findViewById<SeasonEventBannerView>(R.id.cardSeasonEvent).findViewById<CardView>(R.id.card).performClick()
        return Robolectric.buildActivity(TutorialMapActivityPhone::class.java, shadowOf(main).nextStartedActivity).setup().kept().get()
            .also { idle() }
    }

    private fun touchCell(game: Activity, index: Int) {
        val board = game.findViewById<FrameLayout>(R.id.boardContainer).getChildAt(0) as TutorialBoardView
        val bounds = board.cells[index].bounds
        val time = SystemClock.uptimeMillis()
        board.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, bounds.centerX(), bounds.centerY(), 0))
        idle(100)
    }

    private fun tapNumber(game: Activity, number: Int) {
        val ids = intArrayOf(R.id.num1, R.id.num2, R.id.num3, R.id.num4, R.id.num5, R.id.num6)
        val button = game.findViewById<View>(ids[number - 1])
        assertTrue("number $number offered", button.isEnabled)
        button.performClick()
        idle(2_000)
    }

    @Test
    fun theTutorialIsPlayedFromTheMapToItsEndAndThenShowsAllLevelsDone() {
        val now = System.currentTimeMillis()
        AppConfigs.getInstance().seasonConfigProvider().update(JsonParser.parseString(
            """{"seasonal_events": [{"id": 9, "name": "Learn", "type": "tutorial", "start": ${now - 1000}, "end": ${now + 86_400_000}}]}"""
        ).asJsonObject)
        val map = openMap()
        assertFalse(map.findViewById<TutorialLevelView>(R.id.level2).findViewById<View>(R.id.levelNumber).isShown)
        map.findViewById<View>(R.id.clickLayContinue).performClick()
        assertTrue(map.isFinishing)
        val game = Robolectric.buildActivity(TutorialGameActivityPhone::class.java, shadowOf(map).nextStartedActivity).setup().kept().get()
        idle(100)
        val settings = TutorialGameSettings(game)

        // Level 1: a row, a column and a block, one missing number each.
        listOf(4, 2, 3).forEach { tapNumber(game, it) }
        assertEquals(TutorialStep.STEP_211.ordinal, settings.stepIndex)
        touchCell(game, 0)
        assertEquals("only the marked cell moves on", TutorialStep.STEP_211.ordinal, settings.stepIndex)
        // Levels 2 and 3: touch the marked cell, then its number.
        listOf(8 to 2, 0 to 3, 1 to 4, 7 to 3, 14 to 2, 4 to 1, 6 to 5, 17 to 3).forEach { (cell, number) ->
            touchCell(game, cell)
            tapNumber(game, number)
        }
        assertEquals(TutorialStep.STEP_341.ordinal, settings.stepIndex)
        // The free step: any empty cell with its number; the third ends the tutorial.
        listOf(26 to 2, 19 to 3, 33 to 1).forEach { (cell, number) ->
            touchCell(game, cell)
            tapNumber(game, number)
        }
        assertEquals(DcActivityPhone::class.java.name, shadowOf(game).nextStartedActivity.component!!.className)
        assertTrue(game.isFinishing)
        assertEquals(1, settings.passedLevels)

        val again = openMap()
        assertEquals(View.INVISIBLE, again.findViewById<View>(R.id.cardContinue).visibility)
        assertTrue(again.supportFragmentManager.findFragmentByTag("tutorial_reward") != null)
    }

    @Test
    fun aRequiredTutorialKeepsThePlayerOnTheMapUntilPassed() {
        val app = RuntimeEnvironment.getApplication()
        // The config's own preferences (AppConfigs outlives a test's Application).
        val configs = AppConfigs::class.java.getDeclaredField("preferences").apply { isAccessible = true }
        (configs.get(AppConfigs.getInstance()) as SharedPreferences).edit().putBoolean("tutorial_required", true).commit()
        TutorialGameSettings(app).stepIndex = TutorialStep.STEP_221.ordinal
        val map = Robolectric.buildActivity(TutorialMapActivityPhone::class.java).setup().kept().get()
        assertEquals(TutorialStep.STEP_211.ordinal, TutorialGameSettings(app).stepIndex)
        map.onBackPressed()
        assertFalse(map.isFinishing)

        TutorialGameSettings(app).passedLevels = 1
        map.onBackPressed()
        assertTrue(map.isFinishing)
        assertEquals(DcActivityPhone::class.java.name, shadowOf(map).nextStartedActivity.component!!.className)
        assertEquals(0, TutorialGameSettings(app).stepIndex)
        (configs.get(AppConfigs.getInstance()) as SharedPreferences).edit().remove("tutorial_required").commit()
    }
}
