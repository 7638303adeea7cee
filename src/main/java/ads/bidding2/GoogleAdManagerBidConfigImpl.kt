package ads.bidding2

import ads.config4.AdNetworkAuctionConfigImpl
import ads.config4.AuctionConfigHolder
import app.value.DoubleBox
import java.util.SortedMap

/**
 * One Google Ad Manager auction's config (pre-bid or post-bid, one ad type): its ad unit ids by
 * price floor, its auction settings, and whether it may bid.
 */
class GoogleAdManagerBidConfigImpl(
    val prices: SortedMap<DoubleBox, String>,
    val bid: AdNetworkAuctionConfigImpl,
    val isEligible: Boolean,
) : AuctionConfigHolder {

    val adUnitIds: SortedMap<DoubleBox, String> get() = prices

    override val isEnabled: Boolean get() = isEligible

    override val auctionConfig: AdNetworkAuctionConfigImpl get() = bid
}
