/*
 * Describes Ogury's settings as an asset key plus one bid config per ad type for pre-bid and for
 * post-bid, with the network fixed to Ogury.
 */
package ogury.config

import ads.config4.AdNetworkConfig
import com.lorrafen.ads.AdConfig2
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType2

interface OguryConfig : AdNetworkConfig {

    override val adNetwork: AdNetwork
        get() = AdNetwork.Ogury

    val assetKey: String
    val preBidBannerConfig: OguryBidConfigImpl
    val postBidBannerConfig: OguryBidConfigImpl
    val preBidInterstitialConfig: OguryBidConfigImpl
    val postBidInterstitialConfig: OguryBidConfigImpl
    val preBidRewardedConfig: OguryBidConfigImpl
    val postBidRewardedConfig: OguryBidConfigImpl

    /**
     * Returns the isEnabled flag of the config matching the phase and ad type; any phase other
     * than PREBID or POSTBID is never allowed.
     */
    override fun isAllowed(type: AdType2, phase: AdConfig2): Boolean {
        return when (phase) {
            AdConfig2.POSTBID -> {
                when (type) {
                    AdType2.BANNER -> postBidBannerConfig.isEnabled
                    AdType2.INTERSTITIAL -> postBidInterstitialConfig.isEnabled
                    AdType2.REWARDED -> postBidRewardedConfig.isEnabled
                }
            }
            AdConfig2.PREBID -> {
                when (type) {
                    AdType2.BANNER -> preBidBannerConfig.isEnabled
                    AdType2.INTERSTITIAL -> preBidInterstitialConfig.isEnabled
                    AdType2.REWARDED -> preBidRewardedConfig.isEnabled
                }
            }
            else -> false
        }
    }
}
