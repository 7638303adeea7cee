package analytics

import events.AnalyticsEvent
import model.Game
import model.Mistake

/** Analytics of the player's moves on the board. */
object GameActions {
    private val groupCompleted = AnalyticsEvent("g_group_completed")
    private val groupsFilled = AnalyticsEvent("g_groups_filled")
    private val cellInput = AnalyticsEvent("g_cell_input")
    private val mistake = AnalyticsEvent("g_mistake")
    private val continued = AnalyticsEvent("g_continue")

    /** The player continues [game] from the main screen. */
    fun onContinue(game: Game) = continued.send { it.put("difficulty", game.complexity.name) }

    fun logGroupCompleted(game: Game, group: String) = groupCompleted.send {
        it.put("group", group).put("complexity", game.complexity.name)
    }

    fun logGroupsFilled(game: Game, columnCount: String, blockCount: String, rowCount: String) = groupsFilled.send {
        it.put("complexity", game.complexity.name).put("columns", columnCount).put("blocks", blockCount).put("rows", rowCount)
    }

    fun logCellInput(numberFirst: Boolean, wasLocked: Boolean) = cellInput.send {
        it.put("number_first", numberFirst).put("locked", wasLocked)
    }

    fun logMistake(kind: Mistake?, limitEnabled: Boolean) = mistake.send {
        it.put("kind", kind?.name).put("limit", limitEnabled)
    }
}
