/*
 * Holds battery tracking settings, created through the mutable Builder, which starts disabled with
 * 300000 ms.
 */
package app.battery.config

import app.util.math.rangeOrDefault

internal data class BatteryConsumptionConfigImpl(
    override val isEnabled: Boolean,
    override val trackingIntervalMillis: Long
) : BatteryConsumptionConfig {
    internal class Builder {
        var enabled: Boolean = false
        var trackingIntervalMillis: Long = 300000

        fun build(): BatteryConsumptionConfigImpl {
            // The interval goes through rangeOrDefault(30_000, 300_000), and the default 300000 is
            // that upper bound.
            return BatteryConsumptionConfigImpl(
                isEnabled = enabled,
                trackingIntervalMillis = trackingIntervalMillis.rangeOrDefault(30_000, 300_000)
            )
        }
    }
}
