/*
 * Amazon network setup fixed to post-bid: because bidType is always POST_BID, settings returns the
 * post-bid banner config, read from the initializer's config on every access.
 */
package ads.amazon2

import amazon.AmazonBidConfig
import app.ads.config.BidType
import app.amazon.AmazonAdNetworkBase
import app.ads.amazon.AdRequest2

internal class AmazonBidStrategy(
    adRequest: AdRequest2
) : AmazonAdNetworkBase(adRequest) {
    override val bidType: BidType = BidType.POST_BID

    override val settings: AmazonBidConfig
        get() {
            val amazonConfig = initializer.config
            return when (bidType) {
                BidType.PRE_BID -> amazonConfig.preBidBannerConfig
                BidType.POST_BID -> amazonConfig.postBidBannerConfig
            }
        }
}
