/*
 * Receives each impression the mediator reports and sorts it by the raw adFormat field. For
 * banners, interstitials and rewarded ads it sends a revenue check event through the owning
 * adapter's revenue tracker. Each branch converts the data to the common impression form, lets
 * AdRevenueTracker fill the event builder and then dispatches the built event. Interstitial events
 * also carry the tracker's configured delay.
 */
package ads.mediation.melvelix

import com.lorrafen.ads.AdType2
import com.lorrafen.analytics.event.Event
import com.unity3d.mediation.impression.LevelPlayImpressionData
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener
import app.revenue.AdRevenueTracker
import impression.toImpressionData

internal class MelveLixImpressionListener(
    private val owner: MelveLixNetworkAdapter
) : LevelPlayImpressionDataListener {

    override fun onImpressionSuccess(impressionData: LevelPlayImpressionData) {
        //Retrieve impression data raw data
        val adFormat = impressionData.allData["adFormat"]
        // Matching is exact and case-sensitive; any other format, or a missing field, gives null
        // and the impression is dropped without an event.
        val adType = when (adFormat) {
            "banner" -> AdType2.BANNER
            "interstitial" -> AdType2.INTERSTITIAL
            "rewarded_video" -> AdType2.REWARDED
            else -> null
        }

        //Map impression data to a common object format for tracking
        when (adType) {
            null -> return
            AdType2.BANNER -> {
                val data = impressionData.toImpressionData(AdType2.BANNER)
                Event.Builder("ad_banner_impression_check", false, false)
                    .apply { AdRevenueTracker.reportRevenue(this, data) }
                    .build()
                    .run(owner.revenueTracker.dispatcher::track)
            }
            AdType2.INTERSTITIAL -> {
                val data = impressionData.toImpressionData(AdType2.INTERSTITIAL)
                Event.Builder("ad_interstitial_impression_check", false, false)
                    .apply { AdRevenueTracker.reportRevenue(this, data) }
                    .apply {
                        // The delay is read at each impression, so a settings change shows up in
                        // the next interstitial event.
                        owner.revenueTracker.settings.getDelaySeconds().let { interTimer ->
                            putInt(interTimer, "inter_delay")
                        }
                    }
                    .build()
                    .run(owner.revenueTracker.dispatcher::track)
            }
            AdType2.REWARDED -> {
                val data = impressionData.toImpressionData(AdType2.REWARDED)
                Event.Builder("ad_rewarded_impression_check", false, false)
                    .apply { AdRevenueTracker.reportRevenue(this, data) }
                    .build()
                    .run(owner.revenueTracker.dispatcher::track)
            }
        }
    }

}
