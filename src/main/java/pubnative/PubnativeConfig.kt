package pubnative

import ads.config4.AdNetworkConfig
import com.lorrafen.ads.AdConfig2
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType2
import pubnative.config.PubnativeBidConfig

/**
 * Interface describing config for PubNative network.
 */
interface PubnativeConfig : AdNetworkConfig {

    /**
     * Pubnative application token.
     */
    val appToken: String

    /**
     * PubNative pre bidding config for Banner Ad type.
     */
    val preBidBannerConfig: PubnativeBidConfig

    /**
     * PubNative pre bidding config for Interstitial Ad type.
     */
    val preBidInterstitialConfig: PubnativeBidConfig

    /**
     * PubNative post bidding config for Banner Ad type.
     */
    val postBidBannerConfig: PubnativeBidConfig

    /**
     * PubNative post bidding config for Interstitial Ad type.
     */
    val postBidInterstitialConfig: PubnativeBidConfig

    override val adNetwork: AdNetwork
        get() = AdNetwork.PubNative

    /**
     * Rewarded is never allowed for either bidding mode, and any other AdConfig2 value also yields
     * false, even when the network itself is enabled.
     */
    override fun isAllowed(adType: AdType2, adConfig: AdConfig2): Boolean = when (adConfig) {
        // Pre-bid permission comes only from the per-type config flag, independent of the
        // top-level isEnabled.
        AdConfig2.PREBID -> when (adType) {
            AdType2.BANNER -> preBidBannerConfig.isEnabled
            AdType2.INTERSTITIAL -> preBidInterstitialConfig.isEnabled
            AdType2.REWARDED -> false
        }

        // Post-bid uses its own per-type configs, so pre-bid and post-bid can be toggled
        // separately for Banner and Interstitial.
        AdConfig2.POSTBID -> when (adType) {
            AdType2.BANNER -> postBidBannerConfig.isEnabled
            AdType2.INTERSTITIAL -> postBidInterstitialConfig.isEnabled
            AdType2.REWARDED -> false
        }

        else -> false
    }
}
