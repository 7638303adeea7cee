/*
 * Data implementation of IronSourceBidConfig that narrows instanceIds to a TreeMap, which keeps
 * the sorted order.
 */
package ads.ironsource.bidconfig

import ads.config4.AdNetworkAuctionConfigImpl
import app.value.DoubleBox
import java.util.TreeMap

data class IronSourceBidConfigImpl(
    override val isEnabled: Boolean,
    override val instanceIds: TreeMap<DoubleBox, String>,
    override val auctionConfig: AdNetworkAuctionConfigImpl
) : IronSourceBidConfig
