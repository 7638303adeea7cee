/*
 * Reports each paid MAX rewarded impression to the loader's maxWrapper. It builds the wrapper ad
 * from the MaxAd plus the placement, load time, floor data and ad unit captured when
 * loadRewardedAd started.
 */
package ads.applovin

import bidresult.CustomFloorData
import app.impression.ImpressionId
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.lorrafen.ads.AdType
import ads.max.MaxWrapperAd
import ads.max.MaxAdUtils.toBundle

internal class MaxRevenueListener(
    val controller: MaxRewardedLoader,
    val placement: ImpressionId,
    val loadTime: Long,
    val source: CustomFloorData,
    val adUnitId: String
) : MaxAdRevenueListener {


    override fun onAdRevenuePaid(ad: MaxAd) {
        // Unlike the load listener, which passes clock.now() and a null bundle, this call passes
        // -1L and the ad's converted bundle.
        controller.maxWrapper.onImpression(
            MaxWrapperAd.fromMaxAd(
                ad,
                AdType.REWARDED,
                placement,
                loadTime,
                -1L,
                source,
                adUnitId,
                ad.toBundle()
            ),
            null
        )
    }
}
