package ads.amazon2

import amazon.AmazonBidConfigImpl
import app.ads.config.BidType
import app.amazon.AmazonAdNetworkBase

internal class AmazonBidStrategy(
    adRequest: AdRequest2
) : AmazonAdNetworkBase(adRequest) {
    /**
     * Fixed to post-bid, so settings always resolve to the post-bid banner config.
     */
    override val bidType: BidType = BidType.POST_BID

    override val settings: AmazonBidConfigImpl
        get() {
            val amazonConfig = configProvider.getConfig()
            // The when covers both bid types with no else branch, so a new BidType will not
            // compile here until handled.
            return when (bidType) {
                BidType.PRE_BID -> amazonConfig.preBidBannerConfig
                BidType.POST_BID -> amazonConfig.postBidBannerConfig
            }
        }
}
