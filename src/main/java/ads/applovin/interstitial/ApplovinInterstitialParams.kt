/*
 * Supplies AppLovin bid settings matching the bid type, reading them from the SDK adapter's
 * config.
 */
package ads.applovin.interstitial

import ads.max.AppLovinSdkAdapter
import app.ads.config.BidType
import applovin.ApplovinAdNetwork
import applovin2.ApplovinBidConfigImpl

internal class ApplovinInterstitialParams(
    initializer: AppLovinSdkAdapter,
    bidType: BidType,
) : ApplovinAdNetwork(
    initializer = initializer,
    bidType = bidType,
) {

    /**
     * Re-read on every access; the config must be a WrapperConfig, otherwise the cast throws
     * ClassCastException.
     */
    override val settings: ApplovinBidConfigImpl get() {
        val applovinConfig = (initializer.config as AppLovinSdkAdapter.WrapperConfig).applovinConfig
        return when (bidType) {
            BidType.PRE_BID -> applovinConfig.preBidConfig
            BidType.POST_BID -> applovinConfig.postBidConfig
        }
    }
}
