/*
 * Adapts the Pangle bid config into a priced ad unit: enablement and the price-to-placement map
 * come from the config, SDK readiness from the initializer.
 */
package ads.tiktok

import adconfig2.PangleBidConfig
import app.ads.config.BidType
import app.value.DoubleBox
import ads.units.PricedAdUnit
import com.lorrafen.ads.AdNetwork
import pangle.PangleInitializer
import java.util.SortedMap

internal abstract class TikTokAdUnit(val sdk: PangleInitializer) : PricedAdUnit<String>() {

    /**
     * The when lists both bid types with no else, so adding a bid type breaks compilation here.
     */
    override val adNetwork: AdNetwork
        get() = when (bidType) {
            BidType.PRE_BID -> AdNetwork.TikTokPreBid
            BidType.POST_BID -> AdNetwork.TikTokPostBid
        }

    override val isEnabled: Boolean
        get() = settings.isEnabled

    abstract override val settings: PangleBidConfig

    override fun isSdkInitialized(): Boolean {
        return sdk.isInitialized
    }

    override fun getPriceMap(): SortedMap<DoubleBox, String> {
        return settings.placementIds
    }
}
