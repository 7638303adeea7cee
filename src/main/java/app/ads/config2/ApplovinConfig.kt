package app.ads.config2

import ads.config4.AdNetworkConfig
import ads.config4.AuctionConfigHolder

/**
 * The AppLovin SDK's own section of the ads config: the AppLovin network, the ad types it may serve
 * and its pre-bid and post-bid config per ad type.
 */
interface ApplovinConfig : AdNetworkConfig {
    val preBidBannerConfig: AuctionConfigHolder
    val preBidInterstitialConfig: AuctionConfigHolder
    val preBidRewardedConfig: AuctionConfigHolder
    val postBidBannerConfig: AuctionConfigHolder
    val postBidInterstitialConfig: AuctionConfigHolder
    val postBidRewardedConfig: AuctionConfigHolder
}
