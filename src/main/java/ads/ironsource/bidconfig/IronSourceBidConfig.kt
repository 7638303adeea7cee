/*
 * Declares the IronSource auction config holder with instance ids sorted by DoubleBox key. It also
 * has a factory for a disabled default with no instances and an auction config built from 0.0, 0
 * and null.
 */
package ads.ironsource.bidconfig

import ads.config4.AdNetworkAuctionConfigImpl
import ads.config4.AuctionConfigHolder
import app.value.DoubleBox
import java.util.SortedMap
import java.util.TreeMap

interface IronSourceBidConfig : AuctionConfigHolder {

     val instanceIds:SortedMap<DoubleBox, String>

    object IronSourceBidConfigFactory {
        fun createDefault() = IronSourceBidConfigImpl(
            instanceIds = TreeMap(emptyMap<DoubleBox, String>()),
            auctionConfig = AdNetworkAuctionConfigImpl(0.0, 0, null),
            isEnabled = false
        )
    }
}
