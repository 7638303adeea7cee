package inmobi.config

import ads.config4.AuctionConfig
import inmobi.config.InMobiBidConfig
import java.util.TreeMap

/**
 * Placement ids are held in a TreeMap, so iteration follows the sorted key order.
 */
data class InMobiBidConfigImpl(
    override val isEnabled: Boolean,
    override val auctionConfig: AuctionConfig,
    val placementIds: TreeMap<String, Int>
) : InMobiBidConfig
