/*
 * Handles each paid event of a loaded interstitial. For a response with a loaded adapter it builds
 * AdMobMediationImpressionData from the stored ad data and the controller's bid type and hands it
 * to the impression factory. In every case it reports the revenue to the ad quality reporter.
 */
package ads.admob.interstitial

import ads.impressions.AdMobMediationImpressionData
import ads.impressions.ImpressionEventFactory
import ads.quality.AdQualityHolder
import app.ads.config.BidType
import app.impression.BaseAdInfo
import app.impression.BidMediationType
import com.lorrafen.ads.AdType2
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd

/**
 * AdMob Interstitial impression event listener.
 * Handles revenue events.
 */
internal class AdMobPaidEventListener(
        private val interstitial: InterstitialAd,
        private val logger: ImpressionEventFactory,
        private val adData: BaseAdInfo,
        private val controller: AdMobInterstitial
) : OnPaidEventListener {

    override fun onPaidEvent(adValue: AdValue) {
        // Only responses with a loaded adapter produce impression data; the quality report below
        // runs either way.
        if (interstitial.responseInfo.loadedAdapterResponseInfo != null) {
            // AdValue is in micros, so valueMicros 2_500 gives 0.0025 USD.
            val revenueUsd = adValue.valueMicros.toDouble() / 1_000_000
            val data = AdMobMediationImpressionData(
                    revenueUsd,
                    adData.network,
                    adData.networkPlacement,
                    adData.medId,
                    when (controller.bidType) {
                        BidType.PRE_BID -> BidMediationType.AdmobMediationPreBid
                        BidType.POST_BID -> BidMediationType.AdmobMediationPostBid
                    }
            )
            logger.onAdFailed(data)
        }

        // The reporter is read from the holder on every event rather than stored in the listener.
        val service = AdQualityHolder.reporter.value
        service.reportRevenue(AdType2.INTERSTITIAL, adValue.valueMicros.toDouble() / 1_000_000)
    }
}
