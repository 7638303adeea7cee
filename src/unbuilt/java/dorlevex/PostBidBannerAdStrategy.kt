package dorlevex

import ads.bidding2.GoogleAdManagerBidConfigImpl
import app.ads.config.BidType
import bidconfig.ConfigProvider
import bidding.BidStrategy

internal class PostBidBannerAdStrategy(
    configProvider: ConfigProvider
) : BidStrategy(configProvider) {

    override val bidType = BidType.POST_BID

    override val bidConfig: GoogleAdManagerBidConfigImpl
        get() {
            val config = configProvider.config()
            // bidType is fixed at POST_BID, so the post-bid banner config is always returned; the
            // config is read again on every access.
            return when (bidType) {
                BidType.PRE_BID -> config.preBidBannerConfig
                BidType.POST_BID -> config.postBidBannerConfig
            }
        }
}
