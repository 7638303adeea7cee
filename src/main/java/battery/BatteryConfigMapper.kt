/*
 * Maps a remote config DTO into a battery config that is never null.
 */
package battery

import app.battery.config.BatteryConsumptionConfigImpl
import app.battery.config.BatteryConsumptionConfigMapper
import app.config2.ConfigDto
import config.Mapper

/**
 * Data mapper for [BatteryConfig]
 */
internal class BatteryConfigMapper() : Mapper<BatteryConfig> {
    /**
     * Parses only when a battery section exists; a null DTO or missing section gives the default
     * built from an empty builder.
     */
    override fun map(remote: ConfigDto?): BatteryConfig = BatteryConfigImpl.Builder().apply {
        if (remote?.battery != null) {
            consumptionConfig = BatteryConsumptionConfigMapper().parseConfig(remote)
        }
    }.consumptionConfig.let { BatteryConfigImpl(it ?: BatteryConsumptionConfigImpl.Builder().build()) }
}
