package app.game.sudoku.analytics.achievement

import events.AnalyticsEvent

/** Analytics of the achievements banner. */
object AchievementAnalytics {
    fun logBannerDismissed() = AnalyticsEvent("ach_banner_dismiss").send()
}
