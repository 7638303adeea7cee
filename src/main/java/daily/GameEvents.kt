package daily

import events.AnalyticsEvent
import model.Game

/** Analytics of the daily challenges' play screen. */
object GameEvents {
    private val playerLevel = AnalyticsEvent("dc_player_level")
    private val gameScreen = AnalyticsEvent("dc_game_screen")
    private val gameWin = AnalyticsEvent("dc_game_win")

    fun dcPlayerLevel(level: Int) = playerLevel.send { it.put("level", level) }

    /** A challenge opened from [from] (calendar, start_screen, restart). */
    fun dcGameScreen(game: Game, level: Int, from: String) = gameScreen.send {
        it.put("date", game.dcGameDate).put("complexity", game.complexity.name.lowercase()).put("level", level).put("from", from)
    }

    fun dcGameWin(game: Game, level: Int) = gameWin.send {
        it.put("date", game.dcGameDate).put("complexity", game.complexity.name.lowercase()).put("level", level)
            .put("time", game.timeMs() / 1000).put("mistakes", game.mistakes())
    }
}
