package maxbanner

import adrequest.AdRequest2
import ads.amazon.AmazonAdTypeConfig
import valsanor.CachedBidAdapter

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
    override fun adTypeConfig(): AmazonAdTypeConfig {
        return adRequest.config().bannerConfig()
    }
}
