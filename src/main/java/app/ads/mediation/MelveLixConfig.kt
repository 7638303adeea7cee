package app.ads.mediation

import com.lorrafen.ads.AdConfig2
import com.lorrafen.ads.AdType2
import com.lorrafen.ads.MediationSdkConfig
import ads.config4.MediatorAdNetworkConfig

/**
 * The mediation SDK mode is fixed to MelveLix for every implementer.
 */
interface MelveLixConfig : MediatorAdNetworkConfig {

    /**
     * MelveLix app key.
     */
    val appKey: String

    val adQualityEnabled: Boolean

    override val networkConfig: MediationSdkConfig
        get() = MediationSdkConfig.MelveLixMode

    override fun isAllowed(
        adType: AdType2,
        adConfig: AdConfig2
    ): Boolean {
        // Only the mediator config (MEDIATOR) can enable an ad type; every other config returns false, whatever the
        // mediator configs say.
        when (adConfig) {
            AdConfig2.MEDIATOR -> {
                return when (adType) {
                    AdType2.BANNER -> bannerConfig.isEnabled
                    AdType2.INTERSTITIAL -> interstitialConfig.isEnabled
                    AdType2.REWARDED -> rewardedConfig.isEnabled
                }
            }
            else -> return false
        }
    }
}
