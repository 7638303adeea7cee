package achievements

import android.app.Application
import com.lorrafen.sudoku.achievement.Achievement
import com.lorrafen.sudoku.game.db.RepositoryProvider
import commands.GameCommand
import controller.GameController
import games.DefaultGameFactory
import model.Game
import model.GameState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import settings.Complexity
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AchievementManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val games = RepositoryProvider.initialize(app).sudokuGameRepository
    private val manager = AchievementManager.init(app)

    private fun all(): Map<String, Achievement> {
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(60)
        while (System.nanoTime() < deadline) {
            val list = manager.observeAllAchievements().blockingGet()
            if (list.isNotEmpty()) return list.associateBy { it.id }
            Thread.sleep(100)
        }
        error("the shipped achievements were not stored")
    }

    private fun win(complexity: Complexity, day: String? = null) {
        val game = Game().apply { this.complexity = complexity; dcGameDate = day }
        GameController(app, DefaultGameFactory(), game).dispatch(GameCommand.START)
        game.state = GameState.COMPLETED
        games.completeGame(game)
    }

    /** Winning a game completes "win a game", reports it once, and shows it among the last achievements. */
    @Test
    fun aWonGameCompletesTheFirstWinAchievement() {
        assertFalse(all().getValue("first_win").isCompleted)
        val tenWins = all().getValue("ten_wins").progress
        val updates = manager.achievementUpdates().test()

        win(Complexity.EASY)
        manager.checkAchievements()

        updates.awaitCount(1, { Thread.sleep(20) }, 5000)
        assertEquals(listOf("first_win"), updates.values().map { it.id })
        val stored = all()
        assertTrue(stored.getValue("first_win").isCompleted)
        assertEquals(tenWins + 1, stored.getValue("ten_wins").progress)
        assertEquals(1, stored.getValue("ten_wins").state)
        assertTrue(manager.asLastAchievements().blockingGet().any { it.id == "first_win" })
    }

    @Test
    fun eachConditionCountsOnlyItsOwnWins() {
        val before = all()
        assertFalse(before.getValue("first_daily").isCompleted)
        val updates = manager.achievementUpdates().test()

        win(Complexity.EXPERT, day = "01-03-2021")
        manager.checkAchievements()
        updates.awaitCount(1, { Thread.sleep(20) }, 5000)

        // a daily challenge won at expert level is a daily win only
        assertEquals(listOf("first_daily"), updates.values().map { it.id })
        val stored = all()
        assertFalse(stored.getValue("first_expert").isCompleted)
        assertEquals(before.getValue("ten_wins").progress, stored.getValue("ten_wins").progress)
        assertEquals(before.getValue("ten_dailies").progress + 1, stored.getValue("ten_dailies").progress)
    }
}
