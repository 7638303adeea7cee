/*
 * Builds the mediator-mode AdsConfig from concrete per-placement configs, per-placement disabled
 * networks, SDK extra params and per-placement bidding configs. The placement getters hand back
 * the constructor objects under the interface types, so isAllowed from AdsConfig reads each
 * mediator config's isEnabled directly, and networkConfig stays ApplovinMaxMode from the
 * interface. Selective init is fixed off. equals compares the twelve constructor properties, while
 * hashCode and toString also include the constant selective-init flag.
 */
package app.ads.config2

import com.lorrafen.ads.AdNetwork

class MaxConfig(
    override val isEnabled: Boolean,
    val bannerMediatorConfig: MaxBannerMediatorConfigImpl,
    val interMediatorConfig: MaxMediatorConfig,
    val rewardedMediatorConfig: MaxMediatorConfig,
    override val sdkExtraParams: Map<String, String>,
    override val bannerDisabledNetworks: Set<AdNetwork>,
    override val interDisabledNetworks: Set<AdNetwork>,
    override val rewardedDisabledNetworks: Set<AdNetwork>,
    override val isCreativeDebuggerEnabled: Boolean,
    override val bannerBiddingConfig: BiddingConfig,
    override val interBiddingConfig: BiddingConfig,
    override val rewardedBiddingConfig: BiddingConfig
) : AdsConfig {

    /**
     * Fixed at false whatever the constructor receives, so selective init cannot be turned on
     * through this class.
     */
    override val isSelectiveInitEnabled: Boolean
        get() = false

    /**
     * Exposes the MaxBannerMediatorConfigImpl as ApplovinBaseConfig, so isAllowed(BANNER,
     * MEDIATOR) returns bannerMediatorConfig.isEnabled.
     */
    override val bannerConfig: ApplovinBaseConfig
        get() = bannerMediatorConfig

    /**
     * Interstitial and rewarded return the constructor's MaxMediatorConfig objects themselves, so
     * isAllowed and equals see the same instances.
     */
    override val interstitialConfig: MediatorConfig
        get() = interMediatorConfig

    override val rewardedConfig: MediatorConfig
        get() = rewardedMediatorConfig

    /**
     * isSelectiveInitEnabled is not compared because it is false in every instance, so leaving it
     * out cannot make two configs unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MaxConfig) return false

        if (isEnabled != other.isEnabled) return false
        if (bannerMediatorConfig != other.bannerMediatorConfig) return false
        if (interMediatorConfig != other.interMediatorConfig) return false
        if (rewardedMediatorConfig != other.rewardedMediatorConfig) return false
        if (sdkExtraParams != other.sdkExtraParams) return false
        if (bannerDisabledNetworks != other.bannerDisabledNetworks) return false
        if (interDisabledNetworks != other.interDisabledNetworks) return false
        if (rewardedDisabledNetworks != other.rewardedDisabledNetworks) return false
        if (isCreativeDebuggerEnabled != other.isCreativeDebuggerEnabled) return false
        if (bannerBiddingConfig != other.bannerBiddingConfig) return false
        if (interBiddingConfig != other.interBiddingConfig) return false
        if (rewardedBiddingConfig != other.rewardedBiddingConfig) return false

        return true
    }

    override fun hashCode(): Int {
        var result = isEnabled.hashCode()
        result = 31 * result + bannerMediatorConfig.hashCode()
        result = 31 * result + interMediatorConfig.hashCode()
        result = 31 * result + rewardedMediatorConfig.hashCode()
        result = 31 * result + sdkExtraParams.hashCode()
        result = 31 * result + bannerDisabledNetworks.hashCode()
        result = 31 * result + interDisabledNetworks.hashCode()
        result = 31 * result + rewardedDisabledNetworks.hashCode()
        result = 31 * result + isCreativeDebuggerEnabled.hashCode()
        result = 31 * result + bannerBiddingConfig.hashCode()
        result = 31 * result + interBiddingConfig.hashCode()
        result = 31 * result + rewardedBiddingConfig.hashCode()
        // Adding the constant false changes every hash by the same amount, so configs that are
        // equal under equals still hash alike.
        result = 31 * result + isSelectiveInitEnabled.hashCode()
        return result
    }

    /**
     * Prints isSelectiveInitEnabled as the literal false rather than reading the getter, so the
     * two must change together.
     */
    override fun toString(): String =
        "MaxConfigImpl(" +
                "isEnabled=${isEnabled}, " +
                "bannerMediatorConfig=${bannerMediatorConfig}, " +
                "interMediatorConfig=${interMediatorConfig}, " +
                "rewardedMediatorConfig=${rewardedMediatorConfig}, " +
                "sdkExtraParams=${sdkExtraParams}, " +
                "bannerDisabledNetworks=${bannerDisabledNetworks}, " +
                "interDisabledNetworks=${interDisabledNetworks}, " +
                "rewardedDisabledNetworks=${rewardedDisabledNetworks}, " +
                "isCreativeDebuggerEnabled=${isCreativeDebuggerEnabled}, " +
                "bannerBiddingConfig=${bannerBiddingConfig}, " +
                "interBiddingConfig=${interBiddingConfig}, " +
                "rewardedBiddingConfig=${rewardedBiddingConfig}, " +
                "isSelectiveInitEnabled=false" +
                ")"
}
