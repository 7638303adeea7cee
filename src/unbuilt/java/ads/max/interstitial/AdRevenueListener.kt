package ads.max.interstitial

import bidresult.CustomFloorData
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.lorrafen.ads.AdType
import app.impression.ImpressionId
import ads.max.MaxAdUtils
import ads.max.MaxWrapperAdFactory

/**
 * Created once per floor attempt and bound to that attempt's impression, start time, floor data
 * and ad unit.
 */
class AdRevenueListener(
    private val loader: MainFloorsInterstitialMaxMediatorLoader,
    private val placement: ImpressionId,
    private val loadStartTime: Long,
    private val waterfall: CustomFloorData,
    private val adUnitId: String,
) : MaxAdRevenueListener {
    override fun onAdRevenuePaid(ad: MaxAd) {
        // cutoutStartedAt is -1 because interstitials have no cutout phase, and impressionListener
        // is null, so only the revenue tracker hears about the impression.
        loader.revenueTracker.onImpression(
            MaxWrapperAdFactory.fromMaxAd(
                maxAd = ad,
                type = AdType.INTERSTITIAL,
                impressionId = placement,
                loadStartedAt = loadStartTime,
                cutoutStartedAt = -1L,
                waterfall = waterfall,
                adUnitId = adUnitId,
                extras = MaxAdUtils.toBundle(
                    ad,
                ),
            ),
            impressionListener = null,
        )
    }
}
