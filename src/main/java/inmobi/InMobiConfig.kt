package inmobi

import ads.config4.AdNetworkConfig
import ads.config4.Readiness
import com.lorrafen.ads.AdConfig2
import com.lorrafen.ads.AdProvider.PREBID
import com.lorrafen.ads.AdProvider.POSTBID
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType2
import com.lorrafen.ads.AdType.BANNER
import com.lorrafen.ads.AdType.INTERSTITIAL
import com.lorrafen.ads.AdType.REWARDED
import inmobi.config.InMobiBidConfig

/**
 * InMobi id and bidding config.
 */
interface InMobiConfig : AdNetworkConfig, Readiness {

    /** InMobi id */
    val id: String

    /** PreBid banner config params */
    val preBidBannerConfig: InMobiBidConfig

    /** PostBid banner config params */
    val postBidBannerConfig: InMobiBidConfig

    /** PreBid interstitial config params */
    val preBidInterstitialConfig: InMobiBidConfig

    /** PostBid interstitial config params */
    val postBidInterstitialConfig: InMobiBidConfig

    /** PreBid rewarded video config params */
    val preBidRewardedConfig: InMobiBidConfig

    /** PostBid rewarded video config params */
    val postBidRewardedConfig: InMobiBidConfig

    /**
     * AdNetwork is always InMobi
     */
    override val adNetwork: AdNetwork get() = AdNetwork.InMobi

    /**
     * Check if this [AdType2] by [AdConfig2] is allowed according to config settings.
     * @param adType type of ad
     * @param adConfig type of config
     */
    override fun isAllowed(adType: AdType2, adConfig: AdConfig2): Boolean = when (adConfig) {
        // Pre-bid: each ad type is gated by its own pre-bid config flag.
        PREBID -> when (adType) {
            BANNER -> preBidBannerConfig.isEnabled
            INTERSTITIAL -> preBidInterstitialConfig.isEnabled
            REWARDED -> preBidRewardedConfig.isEnabled
        }

        // Post-bid: same per-type gating, read from the post-bid configs.
        POSTBID -> when (adType) {
            BANNER -> postBidBannerConfig.isEnabled
            INTERSTITIAL -> postBidInterstitialConfig.isEnabled
            REWARDED -> postBidRewardedConfig.isEnabled
        }

        else -> false
    }
}
