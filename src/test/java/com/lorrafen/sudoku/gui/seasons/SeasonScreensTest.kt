package com.lorrafen.sudoku.gui.seasons

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.google.gson.JsonParser
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.game.db.RepositoryProvider
import com.lorrafen.sudoku.gui.dc.DcActivityPhone
import com.lorrafen.sudoku.gui.gameplay.GamePlayActivityPhone
import com.lorrafen.sudoku.gui.widgets.BoardNumButton
import com.lorrafen.sudoku.gui.widgets.SeasonMapView
import configs.AppConfigs
import core.DefaultActivityLauncher
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import progress.EventProgress
import season.SeasonOnboardingState
import org.robolectric.RuntimeEnvironment
import settings.Complexity
import utils.GameIntents
import java.time.Duration

/** The season screens, opened from the main screen's season banner on the program's start (MainGame). */
@RunWith(RobolectricTestRunner::class)
class SeasonScreensTest {
    private val now = System.currentTimeMillis()
    private val day = 86_400_000L

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The screens a test opened: closed after it, so no later test finds them in front. */
    private val opened = mutableListOf<ActivityController<out Activity>>()

    private fun <T : Activity> ActivityController<T>.kept(): ActivityController<T> = also { opened += it }

    @After
    fun closeScreens() {
        opened.reversed().forEach { runCatching { if (!it.get().isDestroyed) it.pause().stop().destroy() } }
    }

    private fun events(json: String) = AppConfigs.getInstance().seasonConfigProvider()
        .update(JsonParser.parseString("""{"seasonal_events": [$json]}""").asJsonObject)

    /** The main screen's banner opens the running event's screen. */
    private inline fun <reified T : Activity> openFromBanner(): ActivityController<T> {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        DefaultActivityLauncher.openMain(from, null)
        val main = Robolectric.buildActivity(DcActivityPhone::class.java, shadowOf(from).nextStartedActivity).setup().kept().get()
        idle()
        main.findViewById<SeasonEventBannerView>(R.id.cardSeasonEvent).findViewById<CardView>(R.id.card).performClick()
        return Robolectric.buildActivity(T::class.java, shadowOf(main).nextStartedActivity).setup().kept().also { idle() }
    }

    private fun assertPlays(intent: Intent, level: Int, complexity: Complexity) {
        assertEquals(GamePlayActivityPhone::class.java.name, intent.component!!.className)
        assertEquals(41, GameIntents.getSeasonId(intent))
        assertEquals(level, GameIntents.levelId(intent))
        assertEquals(complexity, GameIntents.complexity(intent))
    }

    /** Plays the level of [intent] on the play screen to its win. */
    private fun playToTheWin(intent: Intent): GamePlayActivityPhone {
        val play = Robolectric.buildActivity(GamePlayActivityPhone::class.java, intent).setup().kept().get()
        val ids = intArrayOf(R.id.num_1, R.id.num_2, R.id.num_3, R.id.num_5, R.id.num_6, R.id.num_7, R.id.num_9, R.id.num_10, R.id.num_11)
        while (play.game.emptyCells() > 0) {
            val cell = (0 until 81).map { play.game.getCell(it / 9, it % 9) }.first { it.value == 0 }
            play.game.selectCell(cell)
            val button = play.binding!!.controlPanel.findViewById<BoardNumButton>(ids[cell.solution - 1]).findViewById<View>(R.id.board_num)
            val time = SystemClock.uptimeMillis()
            button.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
            button.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, 1f, 1f, 0))
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        return play
    }

    @Test
    fun theMapPlaysItsCurrentLevelAndAWinMovesItOn() {
        events("""{"id": 41, "name": "Trail", "type": "map", "start": ${now - day}, "end": ${now + day},
            "levels": [{"level_id": 2, "difficulty": "EASY"}, {"level_id": 3, "difficulty": "MEDIUM"}]}""")
        val screen = openFromBanner<SeasonMapActivityPhone>()
        var map = screen.get()
        assertEquals("Trail", map.title.toString())
        (map.findViewById<SeasonMapView>(R.id.map).getChildAt(0) as Button).performClick()
        val game = shadowOf(map).nextStartedActivity
        assertPlays(game, 2, Complexity.EASY)

        // a map event's level is a game of the package's type (its hint video, its rules), not of the colour theme
        assertEquals(model.Game.TYPE_CLASSIC, playToTheWin(game).game.gameType)
        assertEquals(2, EventProgress(map, 41).currentPoint)

        map = screen.recreate().get()
        idle()
        (map.findViewById<SeasonMapView>(R.id.map).getChildAt(0) as Button).performClick()
        assertPlays(shadowOf(map).nextStartedActivity, 3, Complexity.MEDIUM)
    }

    @Test
    fun thePostcardShowsItsLevelsAndPlaysTheChosenOne() {
        events("""{"id": 41, "type": "postcard", "start": ${now - day}, "end": ${now + day},
            "levels": [{"level_id": 1, "difficulty": "HARD"}, {"level_id": 2, "difficulty": "EASY"}, {"level_id": 3, "difficulty": "EASY"}]}""")
        // The welcome's pointer animation loops until the popup closes: seen already here.
        SeasonOnboardingState(RuntimeEnvironment.getApplication(), 41).setPostcardWelcomeVisible(false)
        val postcard = openFromBanner<SeasonPostcardActivityPhone>().get()
        assertEquals("0/3", postcard.findViewById<TextView>(R.id.progress).text.toString())

        postcard.findViewById<View>(R.id.buttonAction).performClick()
        assertPlays(shadowOf(postcard).nextStartedActivity, 1, Complexity.HARD)
    }

    /** A new event's onboarding (type 2) on the main screen starts its first level, as the onboarding's game to its win. */
    @Test
    fun theOnboardingStartsTheFirstLevelAsTheOnboardingsGame() {
        val start = prefs.PreferencesImpl(RuntimeEnvironment.getApplication()).onboardingStart()
        events("""{"id": 43, "name": "Trail", "type": "map", "start": $start, "end": ${now + day}, "onboarding_type": 2, "levels_count": 1,
            "levels": [{"level_id": 2, "difficulty": "EASY"}]}""")
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        DefaultActivityLauncher.openMain(from, null)
        val main = Robolectric.buildActivity(DcActivityPhone::class.java, shadowOf(from).nextStartedActivity).setup().kept().get()
        idle()
        val home = main.supportFragmentManager.fragments.single { it is com.lorrafen.sudoku.gui.dc.HomeFragment }
        val popup = home.childFragmentManager.findFragmentByTag("whats_new_popup") as androidx.fragment.app.DialogFragment
        popup.requireDialog().findViewById<View>(R.id.startButton).performClick()
        val level = shadowOf(main).nextStartedActivity
        assertEquals(43, GameIntents.getSeasonId(level))

        val win = shadowOf(playToTheWin(level)).nextStartedActivity
        assertEquals(true, win.getBooleanExtra("onboarding.scenario", false))
        RepositoryProvider.getInstance().sudokuGameRepository.deleteGames(43).blockingAwait()
    }

    /** A postcard's won levels solve it: the next postcard comes and the medal goes to the trophy room. */
    @Test
    fun aPostcardsWonLevelsSolveItAndEarnItsMedal() {
        events("""{"id": 42, "type": "postcard", "start": ${now - day}, "end": ${now + day}, "levels": [{"level_id": 1, "difficulty": "EASY"}]}""")
        SeasonOnboardingState(RuntimeEnvironment.getApplication(), 42).setPostcardWelcomeVisible(false)
        val postcard = openFromBanner<SeasonPostcardActivityPhone>().get()
        postcard.findViewById<View>(R.id.buttonAction).performClick()
        playToTheWin(shadowOf(postcard).nextStartedActivity)

        openFromBanner<SeasonPostcardActivityPhone>()
        assertEquals(1, EventProgress(postcard, 42).loadActivePos())
        assertEquals(true, popups.EventCompletionTracker(postcard, 42).isCompleted)
        val medals = RepositoryProvider.getInstance().seasonMedalRepository
        assertEquals(1, medals.getSeasonMedals().blockingGet().count { it.seasonId == 42 })
        medals.deleteMedals(42).blockingAwait()
        RepositoryProvider.getInstance().sudokuGameRepository.deleteGames(42).blockingAwait()
    }
}
