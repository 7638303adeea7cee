package app.ads.config2

import ads.config4.MediatorAdNetworkConfig
import com.lorrafen.ads.AdConfig
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType
import com.lorrafen.ads.MediationSdkConfig

/**
 * Combines the network-wide switches with per-ad-type placement and bidding settings.
 */
interface AdsConfig : MediatorAdNetworkConfig {

    /**
     * Creative debugger config
     */

    val isCreativeDebuggerEnabled: Boolean

    val isSelectiveInitEnabled: Boolean

    /**
     * Networks
     */

    val sdkExtraParams: Map<String, String>

    val bannerDisabledNetworks: Set<AdNetwork>
    val interDisabledNetworks: Set<AdNetwork>
    val rewardedDisabledNetworks: Set<AdNetwork>

    /**
     * Ad placements
     */

    val bannerConfig: ApplovinBaseConfig
    val interstitialConfig: MediatorConfig
    val rewardedConfig: MediatorConfig

    /**
     * Bidding configs
     */

    val bannerBiddingConfig: BiddingConfig
    val interBiddingConfig: BiddingConfig
    val rewardedBiddingConfig: BiddingConfig

    /**
     * Only AdConfig.Default is ever allowed; any other AdConfig returns false before the placement
     * flag is checked. The when has no else branch, so a new AdType must be added here.
     */
    override fun isAllowed(adType: AdType, adConfig: AdConfig): Boolean {
        return adConfig == AdConfig.Default && when (adType) {
            AdType.Banner -> bannerConfig.isEnabled
            AdType.Interstitial -> interstitialConfig.isEnabled
            AdType.Rewarded -> rewardedConfig.isEnabled
        }
    }

    /**
     * Always reports ApplovinMaxMode, whatever the other settings are.
     */
    override fun getNetworkConfig(): MediationSdkConfig {
        return MediationSdkConfig.ApplovinMaxMode
    }

}
