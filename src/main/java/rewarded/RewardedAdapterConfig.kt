/*
 * Picks the rewarded bidding settings for this adapter's bid type. It reads configProvider.config
 * on every access, so a replaced config is picked up without rebuilding the adapter.
 */
package rewarded

import adapter.admob.AdMobInitializer
import ads.bidding4.GamBidAdapter
import app.ads.config.BidType
import ads.bidding2.GoogleAdManagerBidConfigImpl

internal class RewardedAdapterConfig(
    override val bidType: BidType,
    private val configProvider: AdMobInitializer,
) : GamBidAdapter(configProvider) {

    override val settings: GoogleAdManagerBidConfigImpl
        get() {
            val config = configProvider.config
            // The when has no else branch, so every BidType value needs its own branch here.
            return when (bidType) {
                BidType.PRE_BID -> config.preBidRewardedConfig
                BidType.POST_BID -> config.postBidRewardedConfig
            }
        }
}
