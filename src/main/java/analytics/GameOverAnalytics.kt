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

    /** The game-over dialog opened: the game and whether a rewarded video could come. */
    fun trackGameOver(standard: Boolean, complexity: String, cashState: String, target: String, targetStatus: Int, mistakes: Int, levelId: Int, time1s: Long) =
        gameOver.send {
            it.put("action", "shown").put("standard", standard).put("complexity", complexity).put("state", cashState)
                .put("target", target).put("target_status", targetStatus).put("mistakes", mistakes)
                .put("level_id", levelId).put("time", time1s)
        }

    fun trackNewGame(standard: Boolean) = gameOver.send { it.put("action", "new_game").put("standard", standard) }

    /** The second chance was asked for; [withAd] when it comes through a rewarded video. */
    fun trackSecondChance(chances: Int, emptyCells: Int, withAd: Boolean) = gameOver.send {
        it.put("action", "second_chance").put("chances", chances).put("empty_cells", emptyCells).put("ad", withAd)
    }

    fun trackRewardUsed(withAd: Boolean) = gameOver.send { it.put("action", "reward_used").put("ad", withAd) }

    @JvmStatic
    fun logDismiss(state: String?) = alertDismiss.send { it.put("state", state) }
}
