/*
 * Reports each paid impression of a MAX interstitial to the loader's ImpressionListener. It
 * rebuilds the wrapper ad from the SDK ad, using the load context captured when the request
 * started.
 */
package ads.max.interstitial

import ads.max.MaxWrapperAd
import ads.max.MaxAdUtils.toBundle
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.lorrafen.ads.AdType2
import app.impression.ImpressionId
import bidresult.CustomFloorData

internal class InterstitialRevenueListener(
    private val loader: MaxInterstitialLoader,
    private val placement: ImpressionId,
    private val loadTimestamp: Long,
    private val auctionInfo: CustomFloorData,
    private val adUnitId: String
) : MaxAdRevenueListener {

    /**
     * Passes -1 where the load listener passes the load end time, and adds the ad's own data as a
     * bundle.
     */
    override fun onAdRevenuePaid(ad: MaxAd) {
        loader.eventSender.onImpression(
            MaxWrapperAd.fromMaxAd(
                ad,
                AdType2.INTERSTITIAL,
                placement,
                loadTimestamp,
                -1L,
                auctionInfo,
                adUnitId,
                ad.toBundle()
            ),
            null
        )
    }
}
