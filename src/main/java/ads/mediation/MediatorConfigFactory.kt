/*
 * Builds the MelveLix mediation config from the ads config. Each extractor pulls one ad unit
 * (banner, interstitial, rewarded) into its own AdUnitConfig through createNetworkConfig. The
 * overall flag needs the disabled argument to be false, a non-empty app key, and at least one unit
 * reporting enabled.
 */
package ads.mediation

import ads.config4.AdUnitConfig
import ads.config4.NoAdUnitConfig
import ads.config5.MultiPlacementConfig
import app.ads.mediation.MelveLixConfigImpl
import app.melvelix.MelveLixMediatorConfig
import app.config2.AdsConfigDto
import app.config2.NetworksConfigDto
import app.util.math.toBooleanFlag
import app.viewbinding.hasText

internal class MediatorConfigFactory {

    private val idExtractor = IdExtractor()
    private val nameExtractor = NameExtractor()
    private val tokenExtractor = TokenExtractor()

    fun buildConfig(adsConfig: AdsConfigDto?, disabled: Boolean): MelveLixConfigImpl {
        val config = adsConfig?.networks?.melveLix

        val appKey = config?.appKey.orEmpty()

        val qualityEnable = config?.adQualityEnabled.toBooleanFlag(false)

        val idConfig = createNetworkConfig(idExtractor, disabled, config)
        val nameConfig = createNetworkConfig(nameExtractor, disabled, config)
        val tokenConfig = createNetworkConfig(tokenExtractor, disabled, config)

        // An empty app key turns the whole config off, whatever the units report.
        val isEnabled = !disabled && appKey.isNotEmpty() && listOf(idConfig, nameConfig, tokenConfig).any { it.isEnabled }

        // Ad quality ignores the disabled argument: it needs only a non-empty app key and
        // adQualityEnabled, read with a default of false.
        val enabledQuality = appKey.isNotEmpty() && qualityEnable

        return MelveLixConfigImpl(isEnabled, appKey, enabledQuality, idConfig, nameConfig, tokenConfig)
    }

    private companion object {

        fun createNetworkConfig(extractor: KeyExtractor, disabled: Boolean, config: NetworksConfigDto.MelveLixConfigDto?): AdUnitConfig {
            // When disabled, the config is not read at all and every unit becomes a
            // NoAdUnitConfig.
            return if (disabled) {
                NoAdUnitConfig()
            } else {
                // A null config or missing unit gives a null key, which becomes an empty string,
                // while hasText sets the first argument.
                val key = config?.let(extractor::extractKey)
                MelveLixMediatorConfig(
                    hasText(key),
                    key.orEmpty(),
                    MultiPlacementConfig(false, true, key.orEmpty(), emptyMap())
                )
            }
        }

    }
}
