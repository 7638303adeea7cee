/*
 * Abstract base for impression analytics that shares one FullAnalytics between two paths.
 * Waterfall info is handed straight to a WaterfallReporter built on it. logImpression builds and
 * dispatches one ad_impression event on it per call.
 */
package ads.analytics

import analytics.FullAnalytics
import app.impression.AdInfo
import app.waterfall.WaterfallInfo
import app.waterfall.WaterfallListener
import app.waterfall.WaterfallReporter
import com.lorrafen.ads.AdNetwork
import com.lorrafen.analytics.event.Event

internal abstract class BaseImpressionAnalytics(
    private val analytics: FullAnalytics
) : WaterfallListener {

    /**
     * Built once per instance on the same analytics, so waterfall reports and impression events go
     * to the same sink.
     */
    private val impressionTracker = WaterfallReporter(
        analytics = analytics
    )

    override fun onWaterfallInfo(info: WaterfallInfo) {
        impressionTracker.onWaterfallInfo(info)
    }

    /**
     * MelveLix is reported as "ironSource"; any other mediator is reported as "appLovin".
     */
    fun logImpression(impressionData: AdInfo, mediator: AdNetwork) {
        // The event carries the platform, the ad type name as ad_format, priceValue divided by
        // 1000 as a double under "value", and a fixed "USD" currency. For example, a priceValue of
        // 2500 is reported as 2.5.
        Event.Builder("ad_impression", false, false)
            .putValue(
                if (mediator == AdNetwork.MelveLix) {
                    "ironSource"
                } else {
                    "appLovin"
                },
                "ad_platform"
            )
            .putValue(impressionData.adTypeName, "ad_format")
            .apply { bundle.putDouble("value", impressionData.priceValue / 1000.0) }
            .putValue("USD", "currency")
            .build()
            .dispatch(analytics)
    }

}
