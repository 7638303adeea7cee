/*
 * Supplies interstitial values to BaseConfigProvider from the mediatorConfig block of the DTO's
 * interstitial section. Unlike the banner provider, it overrides getRequestAmount with adDestroy,
 * which BaseConfigProvider negates into mediatorReuse. It also overrides getNetworkConfig to
 * supply a multi-placement config from the mediator config.
 */
package app.ads.config3

import ads.config4.MediatorAdNetworkConfig
import ads.config5.MultiPlacementConfig
import app.ads.config2.AdsConfig
import app.ads.config2.isMainFloorsEnabled
import app.config2.AdsConfigDto
import app.config2.CustomFloorConfigDto
import app.util.math.toBooleanFlag
import com.lorrafen.ads.AdType

internal class InterstitialConfigProvider : BaseConfigProvider() {

    override fun isEnabled(adsConfigDto: AdsConfigDto?, adsConfig: MediatorAdNetworkConfig): Boolean {
        // A missing flag counts as enabled; the mediator must still allow INTERSTITIAL ads.
        val enabledInJson = adsConfigDto?.interstitialConfig?.mediatorConfig?.isEnabled.toBooleanFlag(default = true)
        return enabledInJson && adsConfig.isAllowedByMediator(AdType.INTERSTITIAL)
    }

    /**
     * Custom floors are blocked only for an AdsConfig whose inter bidding config has main floors
     * on.
     */
    override fun isBlocked(adsConfig: MediatorAdNetworkConfig): Boolean =
        adsConfig is AdsConfig && adsConfig.interBiddingConfig.isMainFloorsEnabled

    override fun getTimeoutMillis(adsConfigDto: AdsConfigDto?): Long? {
        return adsConfigDto?.interstitialConfig?.mediatorConfig?.timeout
    }

    override fun getBidPolicy(adsConfigDto: AdsConfigDto?): CustomFloorConfigDto? =
        adsConfigDto?.interstitialConfig?.mediatorConfig?.customFloorConfig

    override fun getRequestAmount(adsConfigDto: AdsConfigDto?): Int? =
        adsConfigDto?.interstitialConfig?.mediatorConfig?.adDestroy

    override fun getFloorPrice(adsConfigDto: AdsConfigDto?): Double? =
        adsConfigDto?.interstitialConfig?.mediatorConfig?.mediatorStepPercent

    override fun getNetworkConfig(adsConfig: MediatorAdNetworkConfig): MultiPlacementConfig =
        adsConfig.bannerConfig.adType
}
