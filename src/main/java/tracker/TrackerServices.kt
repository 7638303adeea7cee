/*
 * Groups the impression counter and the analytics tracker that trackers report through.
 */
package tracker

import analytics.AnalyticsTracker
import bratazo.LanviTecPreferences

internal class TrackerServices(
    val counter: LanviTecPreferences,
    val analytics: AnalyticsTracker,
)
