/*
 * Declares the IronSource network settings: an app key, plus one bid config for each of prebid and
 * postbid across banner, interstitial and rewarded. isAllowed picks the bid config that matches
 * the ad config and ad type and returns its isEnabled flag.
 */
package app.ads.mediation

import ads.ironsource.bidconfig.IronSourceBidConfig
import ads.config4.AdNetworkConfig
import com.lorrafen.ads.AdConfig2
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType2

interface IronSourceConfig : AdNetworkConfig {

    override val adNetwork: AdNetwork
        get() = AdNetwork.IronSource

    val appKey: String

    val preBidBannerConfig: IronSourceBidConfig
    val postBidBannerConfig: IronSourceBidConfig
    val preBidInterstitialConfig: IronSourceBidConfig
    val postBidInterstitialConfig: IronSourceBidConfig
    val preBidRewardedConfig: IronSourceBidConfig
    val postBidRewardedConfig: IronSourceBidConfig

    override fun isAllowed(
        adType: AdType2,
        adConfig: AdConfig2
    ): Boolean {
        // Only PREBID and POSTBID can enable an ad type, and every other AdConfig2 returns false.
        // Example: POSTBID with REWARDED reads postBidRewardedConfig.isEnabled.
        return when (adConfig) {
            AdConfig2.PREBID -> {
                when (adType) {
                    AdType2.BANNER -> preBidBannerConfig.isEnabled
                    AdType2.INTERSTITIAL -> preBidInterstitialConfig.isEnabled
                    AdType2.REWARDED -> preBidRewardedConfig.isEnabled
                }
            }
            AdConfig2.POSTBID -> {
                when (adType) {
                    AdType2.BANNER -> postBidBannerConfig.isEnabled
                    AdType2.INTERSTITIAL -> postBidInterstitialConfig.isEnabled
                    AdType2.REWARDED -> postBidRewardedConfig.isEnabled
                }
            }
            else -> false
        }
    }
}
