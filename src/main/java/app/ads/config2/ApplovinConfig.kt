package app.ads.config2

import ads.config4.AdNetworkConfig
import applovin2.ApplovinBidConfigImpl
import com.lorrafen.ads.AdConfig2
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType2

/**
 * The AppLovin SDK's own section of the ads config: the ad units AppLovin bids with in the pre-bid
 * and post-bid auctions, per ad type (the interstitial's are [preBidConfig]/[postBidConfig]).
 */
internal interface ApplovinConfig : AdNetworkConfig {

    val preBidBannerConfig: ApplovinBidConfigImpl
    val postBidBannerConfig: ApplovinBidConfigImpl
    val preBidConfig: ApplovinBidConfigImpl
    val postBidConfig: ApplovinBidConfigImpl
    val preBidRewardedConfig: ApplovinBidConfigImpl
    val postBidRewardedConfig: ApplovinBidConfigImpl

    override val adNetwork: AdNetwork
        get() = AdNetwork.Applovin

    /** Pre-bid and post-bid each read their own ad type's config; any other source is refused. */
    override fun isAllowed(adType: AdType2, adConfig: AdConfig2): Boolean = when (adConfig) {
        AdConfig2.PREBID -> when (adType) {
            AdType2.BANNER -> preBidBannerConfig.isEnabled
            AdType2.INTERSTITIAL -> preBidConfig.isEnabled
            AdType2.REWARDED -> preBidRewardedConfig.isEnabled
        }
        AdConfig2.POSTBID -> when (adType) {
            AdType2.BANNER -> postBidBannerConfig.isEnabled
            AdType2.INTERSTITIAL -> postBidConfig.isEnabled
            AdType2.REWARDED -> postBidRewardedConfig.isEnabled
        }
        else -> false
    }
}
