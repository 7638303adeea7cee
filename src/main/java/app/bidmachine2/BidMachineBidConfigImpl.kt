/*
 * Pairs an on/off flag with its auction settings as an AuctionConfigHolder.
 */
package app.bidmachine2

import ads.config4.AdNetworkAuctionConfigImpl
import ads.config4.AuctionConfigHolder

data class BidMachineBidConfigImpl(
    override val isEnabled: Boolean,
    override val auctionConfig: AdNetworkAuctionConfigImpl
) : AuctionConfigHolder
