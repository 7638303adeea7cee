/*
 * Post-bid banner adapter whose bid type is fixed to POST_BID. Its settings are read from the
 * initializer's config on each access, so the post-bid banner config is returned.
 */
package dorlevex

import adapter.admob.AdMobInitializer
import ads.bidding2.GoogleAdManagerBidConfigImpl
import ads.bidding4.GamBidAdapter
import app.ads.config.BidType

internal class PostBidBannerAdStrategy(
    private val configProvider: AdMobInitializer
) : GamBidAdapter(configProvider) {

    override val bidType = BidType.POST_BID

    override val settings: GoogleAdManagerBidConfigImpl
        get() {
            val config = configProvider.config
            return when (bidType) {
                BidType.PRE_BID -> config.preBidBannerConfig
                BidType.POST_BID -> config.postBidBannerConfig
            }
        }
}
