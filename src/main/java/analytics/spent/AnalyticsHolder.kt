/*
 * Holds the FullAnalytics instance that spent-time milestone events are sent through.
 */
package analytics.spent

import analytics.FullAnalytics

internal class AnalyticsHolder (
    val analytics: FullAnalytics
)
