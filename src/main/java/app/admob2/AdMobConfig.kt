/*
 * Describes AdMob settings as eight presets, a pre-bid and a post-bid one for each of banner,
 * native banner, interstitial and rewarded, and decides from them whether AdMob may join an
 * auction. isAllowed picks the preset group by auction kind, then by ad type. A banner counts as
 * allowed when either the plain or the native banner preset is enabled, so turning off only one of
 * them keeps banners running.
 */
package app.admob2

import com.lorrafen.ads.AdConfig2
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType2
import ads.config4.AdNetworkConfig
import app.adconfig.AdPreset
import app.adconfig.AdMobBidBannerNativeConfigImpl

internal interface AdMobConfig : AdNetworkConfig {

    override val adNetwork: AdNetwork
        get() = AdNetwork.AdMob

    val preBidBannerConfig: AdPreset

    val postBidBannerConfig: AdPreset

    val preBidInterstitialConfig: AdPreset

    val postBidInterstitialConfig: AdPreset

    val preBidRewardedConfig: AdPreset

    val postBidRewardedConfig: AdPreset

    val postBidNativeBannerConfig: AdMobBidBannerNativeConfigImpl

    val preBidNativeBannerConfig: AdMobBidBannerNativeConfigImpl

    override fun isAllowed(
        type: AdType2,
        auctionType: AdConfig2
    ): Boolean {
        // Any auction kind other than PREBID or POSTBID falls to the else branch and yields false.
        return when (auctionType) {
            AdConfig2.PREBID -> {
                when (type) {
                    AdType2.BANNER -> preBidBannerConfig.isEnabled || preBidNativeBannerConfig.isEnabled
                    AdType2.INTERSTITIAL -> preBidInterstitialConfig.isEnabled
                    AdType2.REWARDED -> preBidRewardedConfig.isEnabled
                }
            }

            AdConfig2.POSTBID -> {
                when (type) {
                    AdType2.BANNER -> postBidBannerConfig.isEnabled || postBidNativeBannerConfig.isEnabled
                    AdType2.INTERSTITIAL -> postBidInterstitialConfig.isEnabled
                    AdType2.REWARDED -> postBidRewardedConfig.isEnabled
                }
            }

            else -> false
        }
    }
}
