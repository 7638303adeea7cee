/*
 * Converts the remote config DTO into a TriggersConfig. It walks configDto.triggers.config,
 * copying each module trigger list across one-to-one and passing the product trigger map through
 * as it is. A missing level anywhere on that path yields null fields rather than an error.
 */
package config.triggers

import app.config2.ConfigDto
import app.util.math.booleanOrDefault
import config.Mapper

internal class TriggersConfigMapper : Mapper<TriggersConfig> {
    override fun map(configDto: ConfigDto?): TriggersConfig {
        // A null configDto or a missing triggers section still yields a config, with every setting
        // null and isEnabled false.
        val triggersDto = configDto?.triggers
        val triggersConfigDto = triggersDto?.config

        val trigger = TriggerSettingsConfig (
            interstitialImpression = triggersConfigDto?.moduleTriggers?.interstitialImpression,
            bannerImpressionNs = triggersConfigDto?.moduleTriggers?.bannerImpressionNs,
            interstitialImpressionNs = triggersConfigDto?.moduleTriggers?.interstitialImpressionNs,
            bannerImpressionAll = triggersConfigDto?.moduleTriggers?.bannerImpressionAll,
            interstitialImpressionAll = triggersConfigDto?.moduleTriggers?.interstitialImpressionAll,
            interstitialNoFill = triggersConfigDto?.moduleTriggers?.interstitialNoFill,
            interstitialNoFillNs = triggersConfigDto?.moduleTriggers?.interstitialNoFillNs,
            interstitialNoFillAll = triggersConfigDto?.moduleTriggers?.interstitialNoFillAll,
            interstitialCacheCountNs = triggersConfigDto?.moduleTriggers?.interstitialCacheCountNs,
            day = triggersConfigDto?.moduleTriggers?.day,
            attributionBy = triggersConfigDto?.moduleTriggers?.attributionBy,
            appTimeSec = triggersConfigDto?.moduleTriggers?.appTimeSec,
            sessionTimeNs = triggersConfigDto?.moduleTriggers?.sessionTimeNS,
            productTriggers = triggersConfigDto?.productTriggers)

        // booleanOrDefault is given false as the fallback, so triggers stay off unless the DTO
        // supplies an enabled value.
        return TriggersConfig (
            isEnabled = triggersDto?.enabled.booleanOrDefault(false),
            triggers = trigger,
        )
    }
}
