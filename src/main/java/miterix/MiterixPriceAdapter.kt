/*
 * Price-map Miterix adapter: placement ids keyed by price come from the config. It reports enabled
 * only when Miterix is on and dynamic mode is off, so it and the fixed-spot adapter are never
 * enabled together.
 */
package miterix

import ads.miterix.MiterixInitializer
import ads.units.PricedAdUnit
import app.ads.config.BidType
import app.bidconfig.MiterixBidConfig
import app.value.DoubleBox
import com.lorrafen.ads.AdNetwork
import java.util.SortedMap

internal abstract class MiterixPriceAdapter(
    protected val miterixWrapper: MiterixInitializer
) : PricedAdUnit<String>() {
    override val adNetwork: AdNetwork
        get() = when (bidType) {
            BidType.PRE_BID -> AdNetwork.MiterixPreBid
            BidType.POST_BID -> AdNetwork.MiterixPostBid
        }

    /**
     * Hands back the config's map as is, with no copy made here.
     */
    override fun getPriceMap(): SortedMap<DoubleBox, String> = settings.placementIds

    abstract override val settings: MiterixBidConfig

    override fun isSdkInitialized(): Boolean = miterixWrapper.isInitialized

    override val isEnabled: Boolean get() = settings.isEnabled && !settings.isDynamicEnabled
}
