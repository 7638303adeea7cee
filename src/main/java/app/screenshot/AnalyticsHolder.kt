/*
 * Holds the FullAnalytics instance that ScreenshotTracker sends screenshot events through.
 */
package app.screenshot

import analytics.FullAnalytics

internal class AnalyticsHolder(
    val analytics: FullAnalytics,
)
