package app.ads.config2

import ads.config4.AuctionConfigHolder

/** Applovin's bidding section of the ads config. */
interface ApplovinConfig {
    fun isEnabled(): Boolean

    val preBidBannerConfig: AuctionConfigHolder
    val preBidInterstitialConfig: AuctionConfigHolder
    val preBidRewardedConfig: AuctionConfigHolder
    val postBidBannerConfig: AuctionConfigHolder
    val postBidInterstitialConfig: AuctionConfigHolder
    val postBidRewardedConfig: AuctionConfigHolder
}
