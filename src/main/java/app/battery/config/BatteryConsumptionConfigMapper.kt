/*
 * Maps the battery.consumption section of a ConfigDto to a battery config. It fills a Builder with
 * whichever fields are present and then builds it, so absent values keep the Builder defaults.
 */
package app.battery.config

import config.Mapper
import app.config2.ConfigDto
import app.util.math.toBooleanOrNull
import java.util.concurrent.TimeUnit

internal class BatteryConsumptionConfigMapper : Mapper<BatteryConsumptionConfig> {

    internal fun parseConfig(dto: ConfigDto?): BatteryConsumptionConfigImpl {
        return BatteryConsumptionConfigImpl.Builder()
            .apply {
                dto
                    ?.battery
                    ?.consumption
                    ?.let { config ->
                        config.enabled
                            ?.toBooleanOrNull()
                            ?.let {
                                enabled = it
                            }

                        // trackingInterval is read as seconds, so 120 becomes 120000 ms before
                        // build() applies rangeOrDefault(30_000, 300_000).
                        config.trackingInterval
                            ?.let { seconds ->
                                trackingIntervalMillis = TimeUnit
                                    .SECONDS
                                    .toMillis(seconds.toLong())
                            }
                    }
            }
            .build()
    }

    override fun map(from: ConfigDto?): BatteryConsumptionConfig {
        return parseConfig(from)
    }
}
