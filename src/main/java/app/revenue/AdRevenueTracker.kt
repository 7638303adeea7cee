/*
 * Writes ad revenue fields into an analytics event. For the network name and version, placement,
 * creative id and revenue, each value goes into the builder under a fixed key.
 */
package app.revenue

import ads.mediation.melvelix.MelveLixAdInfo2
import analytics.FullAnalytics
import app.valderia.InterstitialDelayGate
import com.lorrafen.analytics.event.Event

internal class AdRevenueTracker(
    val dispatcher: FullAnalytics,
    val settings: InterstitialDelayGate,
) {

    fun onAdRevenuePaid(adInfo: Any?) {
        throw NullPointerException()
    }

    companion object {

        @JvmStatic
        fun reportRevenue(bundle: Event.Builder, adInfo: MelveLixAdInfo2) {
            bundle.putValue(adInfo.network.networkName, "networkName")
            bundle.putValue(adInfo.network.version, "networkVersion")
            // A missing placement is written as "unknown".
            bundle.putValue(adInfo.networkPlacement ?: "unknown", "networkPlacement")
            bundle.putValue(adInfo.creativeId, "creativeId")
            // The price is divided by 1000, so a price of 2.5 is written as revenue 0.0025.
            bundle.putValue(adInfo.price / 1000.0, "revenue")
        }

    }

}
