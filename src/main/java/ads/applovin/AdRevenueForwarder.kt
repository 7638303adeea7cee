/*
 * Forwards each Max revenue-paid callback to an ImpressionListener, wrapping the paid ad as a
 * MaxWrapperAd that carries this attempt's id, start time, floor data and ad unit.
 */
package ads.applovin

import bidresult.CustomFloorData
import app.impression.ImpressionId
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.lorrafen.ads.AdType2
import ads.max.ImpressionListener
import ads.max.MaxWrapperAd
import ads.max.MaxAdUtils.toBundle

internal class AdRevenueForwarder(
    private val owner: ImpressionListener,
    private val attempt: ImpressionId,
    private val startTime: Long,
    private val attemptInfo: CustomFloorData,
    private val adUnitId: String?,
) : MaxAdRevenueListener {
    override fun onAdRevenuePaid(ad: MaxAd) {
        // The ad type is always reported as REWARDED, whatever format the MaxAd has.
        owner.onImpression(
            MaxWrapperAd.fromMaxAd(ad, AdType2.REWARDED, attempt, startTime, -1L, attemptInfo, adUnitId, ad.toBundle()),
            null,
        )
    }
}
