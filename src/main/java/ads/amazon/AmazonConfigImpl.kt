package ads.amazon

import amazon.AmazonAdmobConfig
import amazon.AmazonBidConfig
import com.lorrafen.ads.MediationSdkConfig

/**
 * Plain holder of Amazon settings.
 */
internal data class AmazonConfigImpl constructor(
    override val isEnabled: Boolean,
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
) : AmazonConfig
