package interstitial

import analytics.AnalyticsTracker
import app.lanvitec.di.LanviTecApi
import io.bidmachine.internal.b_2

/**
 * Collection of modules for lanvitec SDK.
 */
internal class LanviTecComponents(
    val lanviTecProvider: LanviTecApi
) {
    /**
     * Both are taken once from the provider at construction and never refreshed.
     */
    internal val bidMachine: b_2
    internal val analytics: AnalyticsTracker

    init {
        bidMachine = lanviTecProvider.bidMachine
        analytics = lanviTecProvider.analytics
    }
}
