/*
 * Supplies the AppLovin banner settings for one bid type, read from the adapter's wrapper config
 * on every access; the cast fails if the config has another type.
 */
package app.applovin

import ads.max.AppLovinSdkAdapter
import app.ads.config.BidType
import applovin.ApplovinAdNetwork
import applovin2.ApplovinBidConfigImpl

internal class ApplovinBannerRequestConfig(
    adapter: AppLovinSdkAdapter,
    bidType: BidType
) : ApplovinAdNetwork(adapter, bidType) {

    override val settings: ApplovinBidConfigImpl get() {
        val config = (initializer.config as AppLovinSdkAdapter.WrapperConfig).applovinConfig
        return when (bidType) {
            BidType.PRE_BID -> config.preBidBannerConfig
            BidType.POST_BID -> config.postBidBannerConfig
        }
    }
}
