/*
 * Holds InMobi bid settings: an enabled flag, auction settings and placement ids ordered by their
 * DoubleBox keys.
 */
package inmobi.config

import ads.config4.AdNetworkAuctionConfigImpl
import inmobi.config.InMobiBidConfig
import app.value.DoubleBox
import java.util.TreeMap

data class InMobiBidConfigImpl(
    override val isEnabled: Boolean,
    override val auctionConfig: AdNetworkAuctionConfigImpl,
    override val placementIds: TreeMap<DoubleBox, Long>
) : InMobiBidConfig
