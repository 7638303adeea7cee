/*
 * Holds one FullAnalytics instance, exposed read-only as analytics.
 */
package ads.analytics

import analytics.FullAnalytics

internal class AnalyticsHolder(val analytics: FullAnalytics)
