package applovin

import ads.max.AppLovinSdkAdapter
import ads.units.FixedPriceAdUnit
import app.ads.config.BidType
import applovin2.ApplovinBidConfig
import com.lorrafen.ads.AdNetwork

abstract class ApplovinAdNetwork(
    private val initializer: AppLovinSdkAdapter,
    private val bidType: BidType
) : FixedPriceAdUnit<String>() {

    abstract override val bidConfig: ApplovinBidConfig

    /**
     * Fixed at construction from the bid type; the when has no else branch, so a new BidType value
     * will not compile here.
     */
    private val adNetworkExtension: AdNetwork.AdNetworkExtension = when (bidType) {
        BidType.PRE_BID -> AdNetwork.ApplovinPreBid
        BidType.POST_BID -> AdNetwork.ApplovinPostBid
    }

    override val adNetwork: AdNetwork
        get() = adNetworkExtension

    override val isEnabled: Boolean
        get() = bidConfig.isEnabled

    /**
     * Returns the bid type given at construction, which never changes.
     */
    override fun getBidType(): BidType {
        return bidType
    }

    override fun isSdkInitialized(): Boolean {
        return initializer.isInitialized()
    }

    /**
     * The fixed value is the ad unit id, read from the current bid config on every access.
     */
    override val fixedValue: String
        get() {
            return bidConfig.adUnitId
        }
}
