/*
 * Declares BidMachine settings as six bid configs, one per ad format for each of the prebid and
 * postbid stages, plus a seller id. isAllowed answers whether a given format and stage may use
 * BidMachine by reading the matching config's enabled flag.
 */
package ads.bidmachine

import ads.config4.AdNetworkConfig
import app.bidmachine2.BidMachineBidConfigImpl
import com.lorrafen.ads.AdConfig2
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType2

internal interface BidMachineConfig : AdNetworkConfig {

    val sellerId: String

    val preBidBannerConfig: BidMachineBidConfigImpl

    val postBidBannerConfig: BidMachineBidConfigImpl

    val preBidInterstitialConfig: BidMachineBidConfigImpl

    val postBidInterstitialConfig: BidMachineBidConfigImpl

    val preBidRewardedConfig: BidMachineBidConfigImpl

    val postBidRewardedConfig: BidMachineBidConfigImpl

    override val adNetwork: AdNetwork get() = AdNetwork.BidMachine

    /**
     * Example: POSTBID with REWARDED reads postBidRewardedConfig.isEnabled. Any stage other than
     * PREBID or POSTBID yields false, whatever the format.
     */
    override fun isAllowed(
        adType: AdType2,
        config: AdConfig2
    ): Boolean = when (config) {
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
