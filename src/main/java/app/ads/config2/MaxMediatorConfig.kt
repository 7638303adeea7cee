/*
 * Holds one placement's mediator settings, exposing multiPlacementConfig as adType and extraParams
 * as preBidBannerConfig under MediatorConfig's names. MaxConfig uses it for the interstitial and
 * rewarded placements. equals and hashCode cover the four constructor properties.
 */
package app.ads.config2

import ads.config5.MultiPlacementConfig

class MaxMediatorConfig(
    override val isEnabled: Boolean,
    override val adUnitId: String,
    val extraParams: Map<String, String>,
    val multiPlacementConfig: MultiPlacementConfig
) : MediatorConfig {

    override val adType: MultiPlacementConfig
        get() = multiPlacementConfig

    /**
     * Reading preBidBannerConfig through MediatorConfig returns extraParams itself, the same map
     * that equals compares.
     */
    override val preBidBannerConfig: Map<String, String>
        get() = extraParams

    /**
     * Map equality compares entries, not insertion order, so the same extraParams built in a
     * different order still match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MaxMediatorConfig) return false

        if (isEnabled != other.isEnabled) return false
        if (adUnitId != other.adUnitId) return false
        if (extraParams != other.extraParams) return false
        if (multiPlacementConfig != other.multiPlacementConfig) return false

        return true
    }

    override fun hashCode(): Int {
        var result = isEnabled.hashCode()
        result = 31 * result + adUnitId.hashCode()
        result = 31 * result + extraParams.hashCode()
        result = 31 * result + multiPlacementConfig.hashCode()
        return result
    }


    override fun toString(): String =
        "MaxMediatorConfigImpl(" +
                "isEnabled=${isEnabled}, " +
                "adUnitId=${adUnitId}, " +
                "extraParams=${extraParams}, " +
                "multiPlacementConfig=${multiPlacementConfig}" +
                ")"
}
