/*
 * Turns each ad callback into one named analytics event and tracks it at once. All three callbacks
 * go through buildImpressionEvent, which writes network, revenue and placement, then the mediation
 * fields, then any extra setter. Only the interstitial path passes a setter, and it reads the
 * delay from sessionInfo while the event is built.
 */
package ads.impressions

import analytics.FullAnalytics
import app.valderia.InterstitialDelayGate
import app.event.EventImpl
import com.lorrafen.analytics.event.Event

/**
 * Sends an impression-check analytics event for banner, interstitial and rewarded impressions.
 */
internal class ImpressionCheckReporter(
    private val analytics: FullAnalytics,
    val sessionInfo: InterstitialDelayGate,
) : ImpressionEventFactory {

    private fun buildImpressionEvent(
        eventName: String,
        impression: AdMobMediationImpressionData,
        eventParamSetter: InterDelayParamSetter?,
    ): EventImpl {
        return Event.Builder(eventName, false, false).run {
            putValue(impression.network.networkName, "networkName")
            putDouble(impression.revenue, "revenue")
            // A null placement is sent as the literal unknown, so this key is always present.
            putValue(impression.networkPlacement ?: "unknown", "networkPlacement")
            impression.fillMediationParams(this)
            // Runs last, after the common and mediation fields are written.
            eventParamSetter?.invoke(this)
            build()
        }
    }

    override fun onAdLoaded(impression: Any?) {
        // The cast needs an AdMobMediationImpressionData, so null or any other type throws before
        // anything is tracked.
        val event = buildImpressionEvent(
            "ad_banner_impression_check",
            impression as AdMobMediationImpressionData,
            null
        )
        analytics.track(event)
    }

    override fun onAdFailed(impression: AdMobMediationImpressionData) {
        val event = buildImpressionEvent(
            "ad_interstitial_impression_check",
            impression,
            InterDelayParamSetter(this)
        )
        analytics.track(event)
    }

    override fun onAdShown(impression: AdMobMediationImpressionData) {
        val event = buildImpressionEvent(
            "ad_rewarded_impression_check",
            impression,
            null
        )
        analytics.track(event)
    }
}
