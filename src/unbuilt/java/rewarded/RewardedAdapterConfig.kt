package rewarded

import adapter.AdapterConfig
import app.ads.config.BidType
import ads.bidding2.GoogleAdManagerBidConfigImpl
import provider.ConfigProvider

internal class RewardedAdapterConfig(
    override val adType: BidType,
    configProvider: ConfigProvider,
) : AdapterConfig(configProvider) {

    /**
     * Reads the config on every call, so the latest provided config is always used.
     */
    override fun bidConfig(): GoogleAdManagerBidConfigImpl {
        val config = configProvider.getConfig()
        // The when has no else branch, so a new BidType value fails to compile until it is mapped
        // here.
        return when (adType) {
            BidType.RewardedVideo -> config.getRewardedConfig()
            BidType.RewardedInterstitial -> config.getRewardedInterstitialConfig()
        }
    }
}
