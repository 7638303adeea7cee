package ads.amazon

import amazon.AmazonAdmobConfig
import amazon.AmazonBidConfig
import com.lorrafen.ads.MediationSdkConfig

/**
 * Plain holder of Amazon settings; the enabled flag is private and exposed only through the
 * isEnabled() function.
 */
internal data class AmazonConfigImpl constructor(
    private val isEnabled: Boolean,
    override val appKey: String,
    override val mediatorNetwork: MediationSdkConfig,
    override val bannerConfig: AmazonAdTypeConfigImpl,
    override val interstitialConfig: AmazonAdTypeConfigImpl,
    override val rewardedConfig: AmazonAdTypeConfigImpl,
    override val preBidBannerConfig: AmazonBidConfig,
    override val preBidInterConfig: AmazonBidConfig,
    override val postBidBannerConfig: AmazonBidConfig,
    override val postBidInterConfig: AmazonBidConfig,
    override val pricePoints: Map<String, Double>,
    override val admobConfig: AmazonAdmobConfig
) : AmazonConfig {

    /**
     * Returns the flag exactly as it was given to the constructor, with no further checks.
     */
    override fun isEnabled(): Boolean = isEnabled
}
