package com.lorrafen.sudoku.gui.widgets

import events.AnalyticsEvent
import model.Game

/** Analytics of the control panel's buttons. */
object ControlPanelAnalytics {
    private val erase = AnalyticsEvent("g_erase")
    private val misclick = AnalyticsEvent("g_misclick")
    private val pencilOn = AnalyticsEvent("g_pencil_on")
    private val pencilOff = AnalyticsEvent("g_pencil_off")
    private val undo = AnalyticsEvent("g_undo")
    private val hint = AnalyticsEvent("g_hint")
    private val rewardedHintRequest = AnalyticsEvent("g_hint_rewarded_request")
    private val hintsRunOut = AnalyticsEvent("g_hints_run_out")
    private val hintZero = AnalyticsEvent("g_hint_zero")

    private fun AnalyticsEvent.log(game: Game, vararg params: Pair<String, Any?>) = send { b ->
        b.put("complexity", game.complexity.name).put("level", game.levelId)
        params.forEach { b.put(it.first, it.second) }
    }

    @JvmStatic fun logErase(game: Game) = erase.log(game)
    @JvmStatic fun logMisclick(game: Game, orientation: String) = misclick.log(game, "orientation" to orientation)
    @JvmStatic fun logPencilOn(game: Game) = pencilOn.log(game)
    @JvmStatic fun logPencilOff(game: Game) = pencilOff.log(game)
    @JvmStatic fun logUndo(game: Game) = undo.log(game)
    @JvmStatic fun logHint(game: Game) = hint.log(game, "hints_left" to game.hintsCount)
    @JvmStatic fun logRewardedHintRequest(game: Game) = rewardedHintRequest.log(game)
    @JvmStatic fun logHintsRunOut(game: Game, source: String) = hintsRunOut.log(game, "source" to source)
    @JvmStatic fun logHintZero(game: Game) = hintZero.log(game)

    /** [event] of the game with a value (a count or the game's counters) and where it came from. */
    @JvmStatic fun logEvent(event: AnalyticsEvent, value: Any?, game: Game, source: String) =
        event.log(game, "value" to value, "source" to source)
}
