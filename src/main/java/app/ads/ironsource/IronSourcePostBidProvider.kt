package app.ads.ironsource

import app.ads.config.BidType
import app.networks.BaseNetworkAdapter
import ads.ironsource.bidconfig.IronSourceBidConfig
import ads.mediation.melvelix.IronSourceAdsAdapter

/**
 * Provides the ironsource banner settings for post-bid requests.
 */
class IronSourcePostBidProvider(
    adapter: IronSourceAdsAdapter,
) : BaseNetworkAdapter(adapter) {

    /**
     * Fixed to POST_BID, so the PRE_BID branch below never runs for this class.
     */
    override val bidType: BidType = BidType.POST_BID

    /**
     * Returns network settings for the current bid type.
     */
    override val settings: IronSourceBidConfig
        get() {
            val config = adapter.config
            return when (bidType) {
                BidType.PRE_BID -> config.preBidBannerConfig
                BidType.POST_BID -> config.postBidBannerConfig
            }
        }
}
