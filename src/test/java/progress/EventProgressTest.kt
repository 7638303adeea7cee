package progress

import com.google.gson.JsonParser
import configs.AppConfigs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import settings.Complexity

/** An event's progress: which win moves the map on, and how postcards deal the levels. */
@RunWith(RobolectricTestRunner::class)
class EventProgressTest {
    private val app = RuntimeEnvironment.getApplication()
    private val now = System.currentTimeMillis()

    private fun event(id: Int, type: String, levels: Int) {
        val list = (1..levels).joinToString { """{"level_id": $it, "difficulty": "${if (it % 2 == 0) "HARD" else "EASY"}"}""" }
        AppConfigs.getInstance().seasonConfigProvider().update(JsonParser.parseString(
            """{"seasonal_events": [{"id": $id, "type": "$type", "start": ${now - 1000}, "end": ${now + 86_400_000}, "levels": [$list]}]}""").asJsonObject)
    }

    @Test
    fun onlyAWinOfTheCurrentLevelAtItsDifficultyMovesTheMapOn() {
        event(51, "map", 3)
        val progress = EventProgress(app, 51)
        progress.onLevelWon(2, Complexity.HARD)
        progress.onLevelWon(1, Complexity.HARD)
        assertEquals(1, progress.currentPoint)
        progress.onLevelWon(1, Complexity.EASY)
        assertEquals(2, progress.currentPoint)
        progress.onLevelWon(2, Complexity.HARD)
        progress.onLevelWon(3, Complexity.EASY)
        assertEquals(4, progress.currentPoint)
        assertNull(progress.getMapPointData(progress.currentPoint))
        progress.onLevelWon(3, Complexity.EASY)
        assertEquals(4, progress.currentPoint)
    }

    @Test
    fun postcardsTakeNineLevelsEachAndTheLastTakesTheRest() {
        event(52, "postcard", 12)
        val progress = EventProgress(app, 52)
        assertEquals((1..9).toList(), progress.cells!!.map { it.number })
        progress.saveActivePos(1)
        assertEquals(listOf(10, 11, 12), progress.cells!!.map { it.number })
        assertEquals(Complexity.HARD, progress.cells!![0].complexity)
        progress.saveActivePos(2)
        assertNull(progress.cells)
    }
}
