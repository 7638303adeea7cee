/*
 * Immutable AmazonBidConfig carrying the enabled flag, slot UUID and network auction settings.
 */
package amazon

import ads.config4.AdNetworkAuctionConfigImpl
import ads.config4.AuctionConfigHolder

internal data class AmazonBidConfigImpl(
    override val isEnabled: Boolean,
    override val slotUuid: String,
    override val auctionConfig: AdNetworkAuctionConfigImpl
) : AmazonBidConfig
