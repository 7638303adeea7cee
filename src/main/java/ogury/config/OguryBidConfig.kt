/*
 * Holds one Ogury auction phase's settings: an enable flag, its auction config and a TreeMap of ad
 * unit strings keyed by DoubleBox.
 */
package ogury.config

import ads.config4.AdNetworkAuctionConfigImpl
import ads.config4.AuctionConfigHolder
import java.util.TreeMap

data class OguryBidConfigImpl(override val isEnabled: Boolean,
                              override val auctionConfig: AdNetworkAuctionConfigImpl,
                              val adUnits: TreeMap<app.value.DoubleBox, String>) : AuctionConfigHolder
