/*
 * Supplies an AdsConfig with everything off or empty: no extra SDK params, no disabled networks,
 * and placement configs that hold no ad unit. Because the interstitial and rewarded placements are
 * EmptyMediatorConfig, whose isEnabled is false, isAllowed from AdsConfig returns false for both
 * of those ad types.
 */
package app.ads.config2

import ads.config4.EmptyAdConfig
import ads.config4.NoAdUnitConfig
import com.lorrafen.ads.AdNetwork

class DefaultAdsConfig : AdsConfig {

    override val isEnabled: Boolean = false
    override val isCreativeDebuggerEnabled: Boolean = false
    override val isSelectiveInitEnabled: Boolean = false

    override val sdkExtraParams: Map<String, String> = emptyMap()

    override val bannerDisabledNetworks: Set<AdNetwork> = emptySet()
    override val interDisabledNetworks: Set<AdNetwork> = emptySet()
    override val rewardedDisabledNetworks: Set<AdNetwork> = emptySet()

    /**
     * Each ad type gets its own CustomFloorsConfigImpl instance rather than one shared object.
     */
    override val bannerBiddingConfig: BiddingConfig = CustomFloorsConfigImpl()
    override val interBiddingConfig: BiddingConfig = CustomFloorsConfigImpl()
    override val rewardedBiddingConfig: BiddingConfig = CustomFloorsConfigImpl()

    override val bannerConfig: ApplovinBaseConfig = DisabledApplovinConfig(EmptyAdConfig(NoAdUnitConfig()))
    override val interstitialConfig: MediatorConfig = EmptyMediatorConfig(NoAdUnitConfig())
    override val rewardedConfig: MediatorConfig = EmptyMediatorConfig(NoAdUnitConfig())
}
