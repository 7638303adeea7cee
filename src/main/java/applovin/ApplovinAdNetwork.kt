/*
 * Base for AppLovin fixed-price ad units. Subclasses supply the settings, which give the enabled
 * state and the ad unit id returned as the fixed value. Initialization is reported by the shared
 * SDK adapter.
 */
package applovin

import ads.max.AppLovinSdkAdapter
import ads.units.FixedPriceAdUnit
import app.ads.config.BidType
import applovin2.ApplovinBidConfigImpl
import com.lorrafen.ads.AdNetwork

internal abstract class ApplovinAdNetwork(
    protected val initializer: AppLovinSdkAdapter,
    final override val bidType: BidType
) : FixedPriceAdUnit<String>() {

    abstract override val settings: ApplovinBidConfigImpl

    /**
     * Chosen once at construction. The when has no else branch, so adding a BidType value stops
     * this line compiling until it is mapped.
     */
    private val adNetworkExtension: AdNetwork = when (bidType) {
        BidType.PRE_BID -> AdNetwork.ApplovinPreBid
        BidType.POST_BID -> AdNetwork.ApplovinPostBid
    }

    override val adNetwork: AdNetwork
        get() = adNetworkExtension

    /**
     * This is a getter, so settings is read on each access and not during base-class construction.
     */
    override val isEnabled: Boolean
        get() = settings.isEnabled

    override fun isSdkInitialized(): Boolean {
        return initializer.isInitialized
    }

    override fun getFixedValue(): String {
            return settings.adUnitId
        }
}
