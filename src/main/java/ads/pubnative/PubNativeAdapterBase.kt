/*
 * Common base for PubNative ad units: the price map, enabled flag and SDK readiness come from the
 * subclass's settings and the RenmeVan adapter, and the ad network follows the bid type.
 */
package ads.pubnative

import app.ads.config.BidType
import app.ads.renmevan.RenmeVanAdapter
import app.value.DoubleBox
import com.lorrafen.ads.AdNetwork
import java.util.SortedMap
import ads.units.PricedAdUnit
import pubnative.config.PubnativeBidConfig

abstract class PubNativeAdapterBase(
    val adapter: RenmeVanAdapter,
) : PricedAdUnit<String>() {

    abstract override val settings: PubnativeBidConfig

    override val adNetwork: AdNetwork
        get() = bidType.let { bidType ->
            when (bidType) {
                BidType.PRE_BID -> AdNetwork.PubNativePreBid
                BidType.POST_BID -> AdNetwork.PubNativePostBid
            }
        }

    override val isEnabled: Boolean
        get() = settings.isEnabled

    /**
     * Zone ids keyed and ordered by price.
     */
    override fun getPriceMap(): SortedMap<DoubleBox, String> = settings.zoneIds

    override fun isSdkInitialized(): Boolean = adapter.isInitialized
}
