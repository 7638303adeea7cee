package app.bidconfig

import ads.config4.AdNetworkAuctionConfigImpl
import ads.config4.AuctionConfigHolder
import app.value.DoubleBox
import java.util.TreeMap

/**
 * Fyber (Miterix) bidding config of one ad type and bid phase: the spot ids by price, the auction
 * settings, and the dynamic spot that replaces them when its mode is on.
 */
data class MiterixBidConfig(
    override val isEnabled: Boolean,
    val placementIds: TreeMap<DoubleBox, String>,
    val bidStrategyConfig: AdNetworkAuctionConfigImpl,
    val dynamicSpotId: String,
    val isDynamicEnabled: Boolean,
) : AuctionConfigHolder {

    override val auctionConfig: AdNetworkAuctionConfigImpl
        get() = bidStrategyConfig
}
