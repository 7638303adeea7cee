/*
 * Price-map adapter for Ogury. Placement ids keyed by price come straight from the config's
 * adUnits, and the network label follows the bid type. Enablement and SDK readiness are read from
 * the config and the Ogury initializer on each access.
 */
package ogury2

import ads.units.PricedAdUnit
import app.ads.config.BidType
import app.value.DoubleBox
import com.lorrafen.ads.AdNetwork
import ogury.OguryInitializer
import ogury.config.OguryBidConfigImpl
import java.util.SortedMap

internal abstract class OguryPriceAdapter(
    protected val sdk: OguryInitializer
) : PricedAdUnit<String>() {
    abstract override val settings: OguryBidConfigImpl

    override val adNetwork: AdNetwork
        get() = when (bidType) {
            BidType.PRE_BID -> AdNetwork.OguryPreBid
            BidType.POST_BID -> AdNetwork.OguryPostBid
        }

    override fun getPriceMap(): SortedMap<DoubleBox, String> = settings.adUnits

    /**
     * Unlike Miterix, there is no dynamic-mode check; only the config flag decides.
     */
    override val isEnabled: Boolean get() = settings.isEnabled

    override fun isSdkInitialized(): Boolean = sdk.isInitialized
}
