/*
 * Supplies banner values to the shared builder in BaseConfigProvider, reading every DTO field from
 * the mediator block of the banner section. It keeps the base hooks for network config and request
 * amount, so banner configs get MultiPlacementConfig.EMPTY and a null request amount.
 */
package app.ads.config3

import ads.config4.MediatorAdNetworkConfig
import app.ads.config2.AdsConfig
import app.ads.config2.isMainFloorsEnabled
import app.config2.AdsConfigDto
import app.config2.CustomFloorConfigDto
import app.util.math.toBooleanFlag
import com.lorrafen.ads.AdType

internal class BannerConfigProvider : BaseConfigProvider() {

    override fun isEnabled(adsConfigDto: AdsConfigDto?, adsConfig: MediatorAdNetworkConfig): Boolean {
        // A missing flag counts as enabled, but the mediator must also allow BANNER ads.
        val enabledInJson = adsConfigDto?.bannerConfig?.mediator?.enabled.toBooleanFlag(default = true)
        return enabledInJson && adsConfig.isAllowedByMediator(AdType.BANNER)
    }

    override fun isBlocked(adsConfig: MediatorAdNetworkConfig): Boolean =
        adsConfig is AdsConfig && adsConfig.bannerBiddingConfig.isMainFloorsEnabled

    override fun getTimeoutMillis(adsConfigDto: AdsConfigDto?): Long? {
        return adsConfigDto?.bannerConfig?.mediator?.tmax
    }

    override fun getBidPolicy(adsConfigDto: AdsConfigDto?): CustomFloorConfigDto? =
        adsConfigDto?.bannerConfig?.mediator?.customFloor

    override fun getFloorPrice(adsConfigDto: AdsConfigDto?): Double? =
        adsConfigDto?.bannerConfig?.mediator?.mediatorStepPercent
}
