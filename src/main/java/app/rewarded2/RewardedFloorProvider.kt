/*
 * Selects the AppLovin rewarded bid settings that match this network's bid type.
 */
package app.rewarded2

import ads.max.AppLovinSdkAdapter
import app.ads.config.BidType
import applovin.ApplovinAdNetwork
import applovin2.ApplovinBidConfigImpl

internal class RewardedFloorProvider(
    adapter: AppLovinSdkAdapter,
    bidType: BidType
) : ApplovinAdNetwork(adapter, bidType) {

    override val settings: ApplovinBidConfigImpl
        get() = (initializer.config as AppLovinSdkAdapter.WrapperConfig).applovinConfig.let {
            when (bidType) {
                BidType.PRE_BID -> it.preBidRewardedConfig
                BidType.POST_BID -> it.postBidRewardedConfig
            }
        }
}
