/*
 * Reports each paid event of an AdMob banner as revenue. The mediation impression is logged only
 * when the view's response has a loaded adapter. It uses the network, placement and mediation id
 * from the bid's ad info, and a mediator type taken from the bid type. The ad quality reporter
 * receives the revenue for every event.
 */
package app.admob3

import com.lorrafen.ads.AdType2
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.OnPaidEventListener
import app.ads.config.BidType
import app.impression.BidMediationType
import ads.impressions.AdMobMediationImpressionData
import app.impression.BaseAdInfo
import ads.quality.AdQualityHolder
import ads.impressions.ImpressionEventFactory

/**
 * Reports a banner's paid events: to the AdMob logger when an adapter has loaded,
 * and always to the ad quality revenue reporter.
 */
internal class BannerPaidEventListener(
    private val adView: AdView,
    private val logger: ImpressionEventFactory,
    private val adInfo: BaseAdInfo,
    private val bid: AdMobBannerBid
) : OnPaidEventListener {

    override fun onPaidEvent(adValue: AdValue) {
        val responseInfo = adView.responseInfo
        if (responseInfo != null && responseInfo.loadedAdapterResponseInfo != null) {
            // Converts micros to currency units: 2,500 micros gives 0.0025.
            val lvVal = adValue.valueMicros / 1_000_000.0
            logger.onAdLoaded(
                AdMobMediationImpressionData(
                    lvVal,
                    adInfo.network,
                    adInfo.networkPlacement,
                    adInfo.medId,
                    when (bid.adType) {
                        BidType.PRE_BID  -> BidMediationType.AdmobMediationPreBid
                        BidType.POST_BID -> BidMediationType.AdmobMediationPostBid
                    }
                )
            )
        }
        // Sits outside the check, so revenue is reported even when no loaded adapter info exists.
        AdQualityHolder.reporter.value
            .reportRevenue(AdType2.BANNER, adValue.valueMicros / 1_000_000.0)
    }
}
