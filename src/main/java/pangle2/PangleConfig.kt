/*
 * Decides for each ad type and bidding stage whether this network may serve, using six per-slot
 * bid configs plus an app id. Implementations supply the values and inherit the fixed network
 * identity and the allow check. Only PREBID and POSTBID stages consult a config; any other stage
 * is refused.
 */
package pangle2

import adconfig2.PangleBidConfig
import ads.config4.AdNetworkConfig
import com.lorrafen.ads.AdConfig2
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType2

internal interface PangleConfig : AdNetworkConfig {

    val preBidBannerConfig: PangleBidConfig

    val postBidBannerConfig: PangleBidConfig

    val preBidInterstitialConfig: PangleBidConfig

    val postBidInterstitialConfig: PangleBidConfig

    val preBidRewardedConfig: PangleBidConfig

    val postBidRewardedConfig: PangleBidConfig

    val appId: String

    override val adNetwork: AdNetwork
        get() = AdNetwork.TikTok

    override fun isAllowed(adType: AdType2, adConfig: AdConfig2): Boolean {
        // Example: a POSTBID request for a rewarded ad returns postBidRewardedConfig.isEnabled,
        // whatever the pre-bid setting is.
        return when (adConfig) {
            AdConfig2.PREBID -> when (adType) {
                AdType2.BANNER -> preBidBannerConfig.isEnabled
                AdType2.INTERSTITIAL -> preBidInterstitialConfig.isEnabled
                AdType2.REWARDED -> preBidRewardedConfig.isEnabled
            }
            AdConfig2.POSTBID -> when (adType) {
                AdType2.BANNER -> postBidBannerConfig.isEnabled
                AdType2.INTERSTITIAL -> postBidInterstitialConfig.isEnabled
                AdType2.REWARDED -> postBidRewardedConfig.isEnabled
            }

            else -> false
        }
    }
}
