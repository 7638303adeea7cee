/*
 * Bundles the event dispatcher and the network connection that the consumption tracker reports
 * through.
 */
package battery.consumption

import analytics.AnalyticsTracker
import network2.NetworkConnection

internal class TrackerDependencies(
    val settings: AnalyticsTracker,
    val connection: NetworkConnection,
)
