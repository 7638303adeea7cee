package ads.googleconfig

import ads.bidding2.GoogleAdManagerBidConfigImpl
import com.lorrafen.ads.AdConfig2
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType2

/** Google Ad Manager's section of the ads config: its pre-bid and post-bid config per ad type. */
internal data class GoogleAdManagerConfigImpl(
    override val isEnabled: Boolean,
    override val preBidBannerConfig: GoogleAdManagerBidConfigImpl,
    override val postBidBannerConfig: GoogleAdManagerBidConfigImpl,
    override val preBidInterstitialConfig: GoogleAdManagerBidConfigImpl,
    override val postBidInterstitialConfig: GoogleAdManagerBidConfigImpl,
    override val preBidRewardedConfig: GoogleAdManagerBidConfigImpl,
    override val postBidRewardedConfig: GoogleAdManagerBidConfigImpl,
) : GoogleAdManagerConfig {
    override val adNetwork: AdNetwork get() = AdNetwork.GoogleAdManager

    override fun isAllowed(adType: AdType2, adConfig: AdConfig2): Boolean = when (adConfig) {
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
