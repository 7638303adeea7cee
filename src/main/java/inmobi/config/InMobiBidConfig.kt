package inmobi.config

import ads.config4.AuctionConfigHolder
import app.value.DoubleBox
import java.util.TreeMap

/**
 * InMobi bidding config of one ad type and bid phase: on/off, auction settings and the placement ids.
 */
interface InMobiBidConfig : AuctionConfigHolder {

    val placementIds: TreeMap<DoubleBox, Long>
}
