package maxbanner

import ads.max.MaxAdUtils.toBundle
import ads.max.ImpressionListener
import ads.max.MaxWrapperAd
import ads.mediator.banner.BannerMediatorParams
import app.impression.ImpressionId
import bidresult.CustomFloorData
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.lorrafen.ads.AdType2

/** Reports each paid banner impression of one load to the MAX wrapper, with the banner's properties. */
internal class BannerRevenueListener(
    private val loader: ImpressionListener,
    private val adId: ImpressionId,
    private val startTime: Long,
    private val customFloor: CustomFloorData,
    private val usedAdUnitId: String?,
    private val params: BannerMediatorParams,
) : MaxAdRevenueListener {
    override fun onAdRevenuePaid(ad: MaxAd) {
        loader.onImpression(
            MaxWrapperAd.fromMaxAd(ad, AdType2.BANNER, adId, startTime, -1L, customFloor, usedAdUnitId, ad.toBundle()),
            params.bannerInfo,
        )
    }
}
