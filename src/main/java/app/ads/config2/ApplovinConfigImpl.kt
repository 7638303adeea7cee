package app.ads.config2

import applovin2.ApplovinBidConfigImpl
import com.lorrafen.ads.AdConfig2
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType2

/** Applovin's bidding section of the ads config: its pre-bid and post-bid config per ad type. */
internal data class ApplovinConfigImpl(
    override val isEnabled: Boolean,
    override val preBidBannerConfig: ApplovinBidConfigImpl,
    override val preBidInterstitialConfig: ApplovinBidConfigImpl,
    override val preBidRewardedConfig: ApplovinBidConfigImpl,
    override val postBidBannerConfig: ApplovinBidConfigImpl,
    override val postBidInterstitialConfig: ApplovinBidConfigImpl,
    override val postBidRewardedConfig: ApplovinBidConfigImpl,
) : ApplovinConfig {
    override val adNetwork: AdNetwork get() = AdNetwork.Applovin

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
