package analytics

import events.AnalyticsEvent

/** Analytics of the game-over screens. */
object GameOverAnalytics {
    private val alertDismiss = AnalyticsEvent("g_gameover_alert_dismiss")

    /** The player closed the alert shown when no rewarded ad came; state is the ad cache state. */
    @JvmStatic
    fun logDismiss(state: String?) = alertDismiss.send { it.put("state", state) }
}
