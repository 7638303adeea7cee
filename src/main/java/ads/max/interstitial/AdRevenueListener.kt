/*
 * Forwards MAX revenue-paid callbacks for one interstitial load attempt to the loader's revenue
 * tracker. Each event is wrapped with the placement, start time, floor data and ad unit captured
 * when that attempt began.
 */
package ads.max.interstitial

import bidresult.CustomFloorData
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.lorrafen.ads.AdType
import ads.max.MaxAdUtils.toBundle
import app.impression.ImpressionId
import ads.max.MaxWrapperAd

internal class AdRevenueListener(
    private val loader: MainFloorsInterstitialMaxMediatorLoader,
    private val placement: ImpressionId,
    private val loadStartTime: Long,
    private val waterfall: CustomFloorData,
    private val adUnitId: String,
) : MaxAdRevenueListener {
    /**
     * Each paid event becomes one impression report. The captured load context is reused unchanged
     * on every call.
     */
    override fun onAdRevenuePaid(ad: MaxAd) {
        loader.revenueTracker.onImpression(
            MaxWrapperAd.fromMaxAd(
                ad,
                AdType.INTERSTITIAL,
                placement,
                loadStartTime,
                -1L,
                waterfall,
                adUnitId,
                ad.toBundle(),
            ),
            null,
        )
    }
}
