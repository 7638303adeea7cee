/*
 * Supplies the IronSource bid configuration for rewarded ads, picking the pre-bid or post-bid
 * block of the adapter's config according to the bid type given at construction.
 */
package ironsource.rewarded2

import ads.mediation.melvelix.IronSourceAdsAdapter
import app.ads.config.BidType
import app.networks.BaseNetworkAdapter
import ads.ironsource.bidconfig.IronSourceBidConfig

internal class IronSourceRewardedAdapter(
    override val bidType: BidType,
    adapterImpl: IronSourceAdsAdapter,
) : BaseNetworkAdapter(adapterImpl) {

    /**
     * The getter runs on each read, so it reflects the adapter's current config rather than a
     * value captured at construction.
     */
    override val settings: IronSourceBidConfig get() {
        val config = adapter.config
        return when (bidType) {
            BidType.PRE_BID -> config.preBidRewardedConfig
            BidType.POST_BID -> config.postBidRewardedConfig
        }
    }
}
