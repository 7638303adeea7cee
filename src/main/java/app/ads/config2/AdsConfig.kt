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

    override val bannerConfig: ApplovinBaseConfig
    override val interstitialConfig: MediatorConfig
    override val rewardedConfig: MediatorConfig

    /**
     * Bidding configs
     */

    val bannerBiddingConfig: BiddingConfig
    val interBiddingConfig: BiddingConfig
    val rewardedBiddingConfig: BiddingConfig

    /**
     * Only the mediator's config (AdConfig.MEDIATOR) is ever allowed; any other AdConfig returns false before the placement
     * flag is checked. The when has no else branch, so a new AdType must be added here.
     */
    override fun isAllowed(adType: AdType, adConfig: AdConfig): Boolean {
        return adConfig == AdConfig.MEDIATOR && when (adType) {
            AdType.BANNER -> bannerConfig.isEnabled
            AdType.INTERSTITIAL -> interstitialConfig.isEnabled
            AdType.REWARDED -> rewardedConfig.isEnabled
        }
    }

    /**
     * Always reports ApplovinMaxMode, whatever the other settings are.
     */
    override val networkConfig: MediationSdkConfig
        get() = MediationSdkConfig.ApplovinMaxMode

}
