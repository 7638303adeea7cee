/*
 * Holds the battery consumption config; the Builder lets a mapper fill it only optionally.
 */
package battery

import app.battery.config.BatteryConsumptionConfig
import app.battery.config.BatteryConsumptionConfigImpl

internal data class BatteryConfigImpl(
    override val consumptionConfig: BatteryConsumptionConfig
) : BatteryConfig {

    class Builder {

        var consumptionConfig: BatteryConsumptionConfigImpl? = null
    }
}
