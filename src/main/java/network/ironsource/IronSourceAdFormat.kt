/*
 * Chooses which IronSource interstitial bid settings this adapter uses, so pre-bid and post-bid
 * loading each read their own config.
 */
package network.ironsource

import ads.ironsource.bidconfig.IronSourceBidConfig
import ads.mediation.melvelix.IronSourceAdsAdapter
import app.ads.config.BidType
import app.networks.BaseNetworkAdapter

internal class IronSourceAdFormat(
    override val bidType: BidType,
    adapter: IronSourceAdsAdapter
) : BaseNetworkAdapter(adapter) {

    /**
     * Read from adapter.config on every access; the when has no else branch, so a new BidType
     * value must be handled here to compile.
     */
    override val settings: IronSourceBidConfig
        get() {
            val config = adapter.config
            return when (bidType) {
                BidType.PRE_BID -> config.preBidInterstitialConfig
                BidType.POST_BID -> config.postBidInterstitialConfig
            }
        }
}
