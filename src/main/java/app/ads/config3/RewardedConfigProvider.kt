/*
 * Supplies rewarded-ad values to BaseConfigProvider from the mediatorConfig block of the DTO's
 * rewarded section, passing adDestroy as the request amount. It keeps the base getNetworkConfig,
 * so its multi-placement config is always MultiPlacementConfig.EMPTY.
 */
package app.ads.config3

import ads.config4.MediatorAdNetworkConfig
import app.ads.config2.AdsConfig
import app.ads.config2.isMainFloorsEnabled
import app.config2.AdsConfigDto
import app.config2.CustomFloorConfigDto
import app.util.math.toBooleanFlag
import com.lorrafen.ads.AdType

internal class RewardedConfigProvider : BaseConfigProvider() {

    override fun isEnabled(adsConfigDto: AdsConfigDto?, adsConfig: MediatorAdNetworkConfig): Boolean {
        // A missing flag counts as enabled; the mediator must still allow REWARDED ads.
        val enabledInJson = adsConfigDto?.rewardedConfig?.mediatorConfig?.isEnabled.toBooleanFlag(default = true)
        return enabledInJson && adsConfig.isAllowedByMediator(AdType.REWARDED)
    }

    /**
     * Custom floors are blocked only for an AdsConfig whose rewarded bidding config has main
     * floors on.
     */
    override fun isBlocked(adsConfig: MediatorAdNetworkConfig): Boolean =
        adsConfig is AdsConfig && adsConfig.rewardedBiddingConfig.isMainFloorsEnabled

    override fun getTimeoutMillis(adsConfigDto: AdsConfigDto?): Long? {
        return adsConfigDto?.rewardedConfig?.mediatorConfig?.timeout
    }

    override fun getBidPolicy(adsConfigDto: AdsConfigDto?): CustomFloorConfigDto? {
        return adsConfigDto?.rewardedConfig?.mediatorConfig?.customFloorConfig
    }

    override fun getRequestAmount(adsConfigDto: AdsConfigDto?): Int? =
        adsConfigDto?.rewardedConfig?.mediatorConfig?.adDestroy

    override fun getFloorPrice(adsConfigDto: AdsConfigDto?): Double? =
        adsConfigDto?.rewardedConfig?.mediatorConfig?.mediatorStepPercent
}
