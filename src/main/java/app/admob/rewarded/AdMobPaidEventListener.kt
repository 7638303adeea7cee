/*
 * Turns a paid event from a shown rewarded ad into revenue reports. An impression record goes
 * through the impression factory when a mediated adapter served the ad, and a rewarded revenue
 * report goes to the ad quality reporter in every case. The impression's mediation type comes from
 * the owning rewarded object's bid type.
 */
package app.admob.rewarded

import ads.impressions.AdMobMediationImpressionData
import ads.impressions.ImpressionEventFactory
import ads.quality.AdQualityHolder
import app.ads.config.BidType
import app.impression.BaseAdInfo
import app.impression.BidMediationType
import com.lorrafen.ads.AdType2
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.rewarded.RewardedAd

internal class AdMobPaidEventListener(
    private val rewardedAd: RewardedAd,
    private val logger: ImpressionEventFactory,
    private val adInfo: BaseAdInfo,
    private val rewardedImpl: AdMobRewardedImpl,
) : OnPaidEventListener {

    override fun onPaidEvent(adValue: AdValue) {
        // With no loaded adapter info the impression record is skipped, but the revenue report
        // below still runs.
        if (rewardedAd.responseInfo.loadedAdapterResponseInfo != null) {
            // Converts micros to currency units, e.g. 1_500_000 becomes 1.5.
            val revenue = adValue.valueMicros / 1_000_000.0
            val impressionData = AdMobMediationImpressionData(
                revenue = revenue,
                network = adInfo.network,
                networkPlacement = adInfo.networkPlacement,
                medId = adInfo.medId,
                mType = when (rewardedImpl.bidType) {
                    BidType.PRE_BID -> BidMediationType.AdmobMediationPreBid

                    BidType.POST_BID -> BidMediationType.AdmobMediationPostBid
                },
            )
            logger.onAdShown(impressionData)
        }

        AdQualityHolder.reporter.value.reportRevenue(AdType2.REWARDED, adValue.valueMicros / 1_000_000.0)
    }
}
