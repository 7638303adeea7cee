package analytics

import events.AnalyticsEvent

/** Analytics of the game-over screens. */
object GameOverAnalytics {
    private val alertDismiss = AnalyticsEvent("g_gameover_alert_dismiss")

    /** The player closed the alert shown when no rewarded ad came; state is the ad cache state. */
    private val gameOver = AnalyticsEvent("g_gameover")

    /** What the player chose after a game over: a complexity, "reset"...; secondChance: yes, no or time_out. */
    @JvmStatic
    fun logGameOverEvent(standard: Boolean, action: String, secondChance: String) = gameOver.send {
        it.put("standard", standard).put("action", action).put("second_chance", secondChance)
    }

    @JvmStatic
    fun logDismiss(state: String?) = alertDismiss.send { it.put("state", state) }
}
