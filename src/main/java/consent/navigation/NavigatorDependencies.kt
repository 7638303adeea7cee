/*
 * Holds the two analytics receivers that screen impressions are reported to.
 */
package consent.navigation

import analytics.AnalyticsTracker
import analytics.listener.CompositeListener

class NavigatorDependencies(
    val sink: AnalyticsTracker,
    val analytics: CompositeListener
)
