package com.lorrafen.sudoku.gui.splash

import android.content.Intent
import android.os.Looper
import app.consent2.ConsentManager
import com.google.gson.JsonParser
import com.lorrafen.sudoku.game.db.RepositoryProvider
import com.lorrafen.sudoku.gui.gameplay.GamePlayActivityPhone
import commands.GameCommand
import configs.AppConfigs
import controller.GameController
import games.DefaultGameFactory
import model.Game
import model.GameState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.annotation.Config
import com.unity3d.player.UnityPlayerActivity
import migration.BoardMetric
import season.SeasonContext
import java.io.File
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import settings.Complexity
import utils.GameIntents
import testing.ConsentGiven

/** The launcher routes to its first screen once consent is given (ProgramStartTest runs the consent itself). */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val games = RepositoryProvider.getInstance()

    private lateinit var programManager: ConsentManager

    @Before
    fun freshInstall() {
        programManager = ConsentManager.get()
        ConsentManager.FACTORY.value = ConsentGiven
        games.dao.findAll().forEach(games.dao::delete)
    }

    @After
    fun tearDown() {
        ConsentManager.FACTORY.value = programManager
        events("")
    }

    /** The screen the launcher opens: it waits for consent, then up to 2 s for A/B groups (real time), and any export. */
    private fun firstScreen(intent: Intent = Intent(Intent.ACTION_MAIN)): Intent {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        val end = System.currentTimeMillis() + 30_000
        while (!splash.isFinishing && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return generateSequence { shadowOf(splash).nextStartedActivity }
            .first { !it.component!!.className.contains("ConsentActivity") }
    }

    private fun game(state: GameState, lastPlayed: Long) = Game().apply {
        complexity = Complexity.EASY
        GameController(app, DefaultGameFactory(), this).dispatch(GameCommand.START)
        this.state = state
        this.lastPlayed = lastPlayed
        games.sudokuGameRepository.update(this)
    }

    @Test
    fun aNewPlayerStartsOnTheMainScreen() {
        assertEquals("com.lorrafen.sudoku.gui.dc.DcActivityPhone", firstScreen().component!!.className)
    }

    @Test
    fun aDailyChallengeReminderOpensTheDailyChallenges() {
        val screen = firstScreen(Intent("com.lorrafen.sudoku.action.DC_NOTIFICATION"))
        assertEquals("com.lorrafen.sudoku.gui.dc.DcActivityPhone", screen.component!!.className)
        assertEquals(1, GameIntents.getTabIndex(screen))
    }

    @Test
    fun aReminderOrTheCalendarOpensItsScreenOverAnUnfinishedGame() {
        game(GameState.COMPLETED, lastPlayed = 1)
        game(GameState.PAUSED, lastPlayed = 2)
        val calendar = firstScreen(Intent("com.lorrafen.sudoku.action.DC_CALENDAR"))
        assertEquals("com.lorrafen.sudoku.gui.dc.DcActivityPhone" to 1, calendar.component!!.className to GameIntents.getTabIndex(calendar))
        val reminder = firstScreen(Intent("com.lorrafen.sudoku.action.LO_NOTIFICATION"))
        assertEquals("com.lorrafen.sudoku.gui.dc.DcActivityPhone" to 0, reminder.component!!.className to GameIntents.getTabIndex(reminder))
    }

    /**
     * The Unity build (its player running) takes the game's data over once: the launcher exports the database
     * to the external files and goes on to the main screen. Its own sandbox: the export closes the process's
     * game database.
     */
    @Test
    @Config(instrumentedPackages = ["unity"])
    fun underTheUnityPlayerTheLauncherExportsTheGamesOnce() {
        game(GameState.COMPLETED, lastPlayed = 1)
        game(GameState.PAUSED, lastPlayed = 2)
        val unity = Robolectric.buildActivity(UnityPlayerActivity::class.java).create()
        try {
            assertEquals("com.lorrafen.sudoku.gui.dc.DcActivityPhone", firstScreen().component!!.className)
            val exported = File(app.getExternalFilesDir(null), "sudoku.db")
            assertEquals(BoardMetric.md5(app.getDatabasePath("sudoku.db")), BoardMetric.md5(exported))
            assertTrue(SeasonContext(app).hasMigratedData())
        } finally {
            unity.destroy()
        }
    }

    @Test
    fun aPlayerWithAnUnfinishedGameContinuesIt() {
        game(GameState.COMPLETED, lastPlayed = 1)
        val unfinished = game(GameState.PAUSED, lastPlayed = 2)
        val screen = firstScreen()
        assertEquals("com.lorrafen.sudoku.gui.gameplay.GamePlayActivityPhone", screen.component!!.className)
        assertEquals(unfinished.id, Robolectric.buildActivity(GamePlayActivityPhone::class.java, screen).setup().get().game.id)
    }

    @Test
    fun anUnfinishedSeasonLevelOpensItsEventAndAnEndedOneTheMainScreen() {
        game(GameState.COMPLETED, lastPlayed = 1)
        game(GameState.PAUSED, lastPlayed = 2).apply { seasonId = 41; games.sudokuGameRepository.update(this) }
        val now = System.currentTimeMillis()
        events("""{"id": 41, "type": "map", "start": ${now - 86_400_000}, "end": ${now + 86_400_000}, "levels_count": 30}""")
        val season = firstScreen()
        assertEquals("com.lorrafen.sudoku.gui.seasons.SeasonMapActivityPhone", season.component!!.className)
        assertEquals(41, GameIntents.getSeasonId(season))
        events("")
        assertEquals("com.lorrafen.sudoku.gui.dc.DcActivityPhone", firstScreen().component!!.className)
    }

    private fun events(json: String) = AppConfigs.getInstance().seasonConfigProvider()
        .update(JsonParser.parseString("""{"seasonal_events": [$json]}""").asJsonObject)
}
