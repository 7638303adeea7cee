package ads.googleconfig

import ads.bidding2.GoogleAdManagerBidConfigImpl
import ads.config4.AdNetworkConfig

/**
 * Config of the Google Ad Manager network (Google Mobile Ads), whose SDK AdMobInitializer starts,
 * with its banner and interstitial auctions.
 */
interface GoogleAdManagerConfig : AdNetworkConfig {
    val preBidBannerConfig: GoogleAdManagerBidConfigImpl
    val postBidBannerConfig: GoogleAdManagerBidConfigImpl
    val preBidInterstitialConfig: GoogleAdManagerBidConfigImpl
    val postBidInterstitialConfig: GoogleAdManagerBidConfigImpl
    val preBidRewardedConfig: GoogleAdManagerBidConfigImpl
    val postBidRewardedConfig: GoogleAdManagerBidConfigImpl
}
