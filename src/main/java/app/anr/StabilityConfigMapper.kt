/*
 * Combines the ANR flags, the ANR mode and the separately mapped ANR-killer settings into one
 * StabilityConfig.
 */
package app.anr

import app.config2.ConfigDto
import app.util.math.coerceInOrDefault
import app.util.math.toBooleanFlag
import config.Mapper

internal class StabilityConfigMapper : Mapper<StabilityConfig> {
    override fun map(config: ConfigDto?): StabilityConfig {
        // AnrKillerConfigMapper reads the same ConfigDto and supplies its own defaults when its
        // section is missing.
        val anrKillerConfig = AnrKillerConfigMapper.map(config)
        val safety = config?.ads?.safetyConfig
        val anrStack = (safety?.anrStacktrace).toBooleanFlag(false)
        val trackBg = (safety?.trackAnrBackground).toBooleanFlag(false)
        val modeValue = (config?.ads?.safetyConfig?.anrMode).coerceInOrDefault(
            defaultValue = StabilityDefaults.defaultMode.value,
            minValue = 0,
            maxValue = 1,
            defaultEnabled = false
        )
        // If no PurposeGroup has the coerced value, LEGACY is used, which is the same default
        // passed above.
        val mode = PurposeGroup.entries.find { it.value == modeValue }
            ?: StabilityDefaults.defaultMode
        return StabilityConfig(
            anrStackTraceEnabled = anrStack,
            trackAnrInBackground = trackBg,
            anrKillerConfig = anrKillerConfig,
            mode = mode
        )
    }
}
