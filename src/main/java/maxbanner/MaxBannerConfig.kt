package maxbanner

import app.ads.amazon.AdRequest2
import app.ads.amazon.AmazonAdFormat
import ads.amazon.AmazonAdTypeConfigImpl as AmazonAdTypeConfig
import ads.max.interstitial.AmazonMediatorLoader as CachedBidAdapter

internal class MaxBannerConfig(
    adRequest: AdRequest2,
    tag: String,
) : CachedBidAdapter(
    adRequest,
    tag,
) {
    /**
     * Banner placement settings are read from the request's config on each call.
     */
    override val amperSettings: AmazonAdTypeConfig
        get() = adRequest.config.bannerConfig

    override val format: AmazonAdFormat = AmazonAdFormat.BANNER
}
