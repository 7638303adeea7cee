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
    /**
     * Both are taken once from the provider at construction and never refreshed.
     */
    internal val bidMachine: Clock
    internal val analytics: AnalyticsTracker

    init {
        bidMachine = lanviTecProvider.bidMachine
        analytics = lanviTecProvider.analytics
    }
}
