/*
 * Holds the LanviTec provider and copies its clock and analytics tracker into fields once, at
 * construction.
 */
package interstitial

import analytics.AnalyticsTracker
import app.lanvitec.di.LanviTecApi
import app.time.Clock

/**
 * Collection of modules for lanvitec SDK.
 */
internal class LanviTecComponents(
    val lanviTecProvider: LanviTecApi
) {
    internal val clock: Clock
    internal val analytics: AnalyticsTracker

    init {
        clock = lanviTecProvider.clock
        analytics = lanviTecProvider.analytics
    }
}
