package ads.amazon

import ads.config4.AdNetworkConfig
import amazon.AmazonAdmobConfig
import amazon.AmazonBidConfig
import com.lorrafen.ads.AdConfig2
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType2
import com.lorrafen.ads.MediationSdkConfig

interface AmazonConfig : AdNetworkConfig {
    /**
     * Get the Amazon app key.
     */
    val appKey: String

    /**
     * Get the price points as a Map, where each ID corresponds to a price point as a Double.
     */
    val pricePoints: Map<String, Double>

    /**
     * The network that is used as mediator of Amazon.
     */
    val mediatorNetwork: MediationSdkConfig

    /**
     * The config for the pre-bid interstitial requests.
     * */
    val preBidInterConfig: AmazonBidConfig

    /**
     * The config for the post-bid interstitial requests.
     * */
    val postBidInterConfig: AmazonBidConfig

    /**
     * The config for the interstitial ads of Amazon.
     */
    val interstitialConfig: AmazonAdTypeConfigImpl

    /**
     * The config for the rewarded ads of Amazon.
     */
    val rewardedConfig: AmazonAdTypeConfigImpl

    /**
     * The config for the pre-bid banner requests.
     * */
    val preBidBannerConfig: AmazonBidConfig

    /**
     * The config for the post-bid banner requests.
     * */
    val postBidBannerConfig: AmazonBidConfig

    /**
     * The config for the banner ads of Amazon.
     */
    val bannerConfig: AmazonAdTypeConfigImpl

    /**
     * The config for the Admob SDK.
     */
    val admobConfig: AmazonAdmobConfig

    /**
     * Amazon is allowed when the bid configs matching the config's ordinal are enabled, or
     * whenever the AdMob config is enabled, whatever the ordinal.
     */
    override fun isAllowed(adType: AdType2, adConfig: AdConfig2): Boolean {
        // ordinal 0 checks the pre-bid configs, ordinal 2 the post-bid configs
        return when (adConfig.ordinal) {
            // Ordinal 0 passes if either the banner or the interstitial pre-bid config is enabled.
            0 -> preBidBannerConfig.isEnabled || preBidInterConfig.isEnabled
            // Ordinal 2 passes if either post-bid config is enabled; any other ordinal falls
            // through to the AdMob check alone.
            2 -> postBidBannerConfig.isEnabled || postBidInterConfig.isEnabled
            else -> false
        } || admobConfig.hasAnySlotUuid()
    }

    override val adNetwork: AdNetwork get() = AdNetwork.Amazon
}
