package battery

import app.battery.config.BatteryConsumptionConfig

/**
 * Battery measuring configuration
 */
internal interface BatteryConfig {

    /**
     * Battery consumption config
     */
    val consumptionConfig: BatteryConsumptionConfig
}
