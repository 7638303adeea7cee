/*
 * Builds AnrKillerConfig from the safetyConfig.anrKiller section. It uses fixed values when that
 * section or any parent section is absent.
 */
package app.anr

import ads.safety.anr.DelayMode
import app.config2.ConfigDto
import app.util.math.coerceInOrDefault
import app.util.math.toBooleanFlag
import config.Mapper

internal object AnrKillerConfigMapper : Mapper<AnrKillerConfig> {

    override fun map(config: ConfigDto?): AnrKillerConfig {
        val dto = config?.ads?.safetyConfig?.anrKiller
        return if (dto != null) {
            // Each numeric field goes through coerceInOrDefault with its own bounds: timeout 3000
            // to 5000 ms, kill limit 1 to 10, and delay mode 0 to 1. The delay mode is then
            // converted by DelayMode.fromValue.
            AnrKillerConfig(
                isEnabled = dto.enabled.toBooleanFlag(false),
                anrBlockTimeoutMs = dto.anrBlockTimeoutMs.coerceInOrDefault(
                    defaultValue = 4000L,
                    minValue = 3000L,
                    maxValue = 5000L,
                    defaultEnabled = false,
                ),
                forceKillLimit = dto.forceKillLimit.coerceInOrDefault(
                    defaultValue = 2,
                    minValue = 1,
                    maxValue = 10,
                    defaultEnabled = false,
                ),
                appRestart = dto.appRestart.toBooleanFlag(true),
                delayMode = dto.delayMode.coerceInOrDefault(
                    defaultValue = 1,
                    minValue = 0,
                    maxValue = 1,
                    defaultEnabled = false,
                ).let { DelayMode.fromValue(it) }
            )
        } else {
            // These values match the defaultValue arguments and toBooleanFlag fallbacks of the
            // branch above, so a missing section behaves like the defaults there.
            AnrKillerConfig(
                isEnabled = false,
                anrBlockTimeoutMs = 4000,
                forceKillLimit = 2,
                appRestart = true,
                delayMode = DelayMode.fromValue(1)
            )
        }
    }
}
