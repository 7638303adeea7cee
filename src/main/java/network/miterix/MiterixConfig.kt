/*
 * Describes the Miterix network's configuration: an id and six bid configs, one for each pairing
 * of pre-bid or post-bid with banner, interstitial or rewarded. isAllowed decides whether an ad
 * type may be requested in a bidding phase by reading the matching config's isEnabled flag.
 */
package network.miterix

import ads.config4.AdNetworkConfig
import app.bidconfig.MiterixBidConfig
import com.lorrafen.ads.AdConfig2
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType2

interface MiterixConfig : AdNetworkConfig {

    override val adNetwork: AdNetwork
        get() = AdNetwork.Miterix

    val preBidBannerConfig: MiterixBidConfig

    val postBidBannerConfig: MiterixBidConfig

    val preBidInterstitialConfig: MiterixBidConfig

    val postBidInterstitialConfig: MiterixBidConfig

    val preBidRewardedConfig: MiterixBidConfig

    val postBidRewardedConfig: MiterixBidConfig

    /**
     * Only PREBID and POSTBID are looked up, and any other AdConfig2 returns false; for example,
     * POSTBID with REWARDED reads postBidRewardedConfig.isEnabled. The inner whens have no else,
     * so a new AdType2 value must be added to both.
     */
    override fun isAllowed(adType: AdType2, adConfig: AdConfig2): Boolean {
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

    val id: String

}
