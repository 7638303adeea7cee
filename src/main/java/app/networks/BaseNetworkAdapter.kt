/*
 * Base for IronSource priced ad units: the network, enabled flag, init check and price map all
 * come from the adapter and from the settings each subclass supplies.
 */
package app.networks

import ads.ironsource.bidconfig.IronSourceBidConfig
import ads.mediation.melvelix.IronSourceAdsAdapter
import ads.units.PricedAdUnit
import app.ads.config.BidType
import app.value.DoubleBox
import com.lorrafen.ads.AdNetwork
import java.util.SortedMap

abstract class BaseNetworkAdapter(val adapter: IronSourceAdsAdapter) :
    PricedAdUnit<String>() {

    /**
     * Pre-bid and post-bid units report as distinct networks.
     */
    final override val adNetwork: AdNetwork
        get() = when (bidType) {
            BidType.PRE_BID -> AdNetwork.IronSourcePreBid
            BidType.POST_BID -> AdNetwork.IronSourcePostBid
        }
    abstract override val settings: IronSourceBidConfig

    final override val isEnabled: Boolean get() = settings.isEnabled
    final override fun isSdkInitialized(): Boolean = adapter.isInitialized
    /**
     * The settings' instanceIds map is returned as the price map.
     */
    final override fun getPriceMap(): SortedMap<DoubleBox, String> = settings.instanceIds
}
