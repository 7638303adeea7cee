package com.lorrafen.migration

import analytics.Analytics
import android.app.Application
import androidx.room.Room
import com.lorrafen.sudoku.game.db.AppDatabase
import commands.GameCommand
import controller.GameController
import games.DefaultGameFactory
import java.io.File
import java.util.concurrent.TimeUnit
import migration.BoardMetric
import model.Game
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import settings.Complexity

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DatabaseMigrationTest {
    private val app = RuntimeEnvironment.getApplication().also { Analytics.init(it) }
    private val exported = File(app.getExternalFilesDir(null), "sudoku.db")

    /** The game's database as a player leaves it: with a started game, or with none. */
    private fun playerDatabase(started: Boolean) {
        val database = Room.databaseBuilder(app, AppDatabase::class.java, "sudoku.db").build()
        val game = Game().apply { complexity = Complexity.EASY }
        GameController(app, DefaultGameFactory(), game).dispatch(GameCommand.START)
        if (started) database.sudokuGameDao().save(game) else database.sudokuGameDao().deleteNotStarted()
        database.close()
    }

    @Test
    fun startedGamesAreExportedAsAnExactCopy() {
        playerDatabase(started = true)
        assertTrue(DatabaseMigration(app).observeMigration().blockingAwait(10, TimeUnit.SECONDS))
        assertTrue(exported.exists())
        assertEquals(BoardMetric.md5(app.getDatabasePath("sudoku.db")), BoardMetric.md5(exported))
    }

    @Test
    fun nothingIsExportedWithoutAStartedGame() {
        playerDatabase(started = false)
        assertTrue(DatabaseMigration(app).observeMigration().blockingAwait(10, TimeUnit.SECONDS))
        assertFalse(exported.exists())
    }
}
