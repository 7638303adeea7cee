package applovin2

import ads.config4.AdNetworkAuctionConfigImpl
import ads.config4.AuctionConfigHolder

/**
 * Config for Applovin Bidding.
 */
internal data class ApplovinBidConfigImpl(
    override val isEnabled: Boolean,
    /**
     * Applovin Max adUnitId.
     */
    val adUnitId: String,
    override val auctionConfig: AdNetworkAuctionConfigImpl,
    /**
     * Extra params for requests.
     */
    val extraParams: Map<String, String>,
) : AuctionConfigHolder
