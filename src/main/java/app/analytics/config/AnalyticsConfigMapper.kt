/*
 * Turns the optional analytics section of a ConfigDto into an AnalyticsConfig, reading each field
 * with a default when it is absent. When the DTO or its analytics section is null, a fixed
 * fallback config is built instead, so map never returns null.
 */
package app.analytics.config

import adjust.AdjustAdapterConfig
import app.util.math.booleanOrDefault
import app.util.math.rangeOrDefault
import config.Mapper
import app.config2.ConfigDto
import config4.FairFaxConfig
import properties.PropertiesConfig
import server.events.ServerEventsConfig

internal class AnalyticsConfigMapper : Mapper<AnalyticsConfig> {

    override fun map(dto: ConfigDto?): AnalyticsConfig {
        // A present analytics section takes the let branch and a null one falls to the elvis
        // branch. The fallback repeats the booleanOrDefault defaults (sendAdjustRevenue is the
        // only one that defaults to true). Each FairFax number in the fallback is the second
        // argument of its rangeOrDefault call: 60, 50, 20 and 1024 * 1024. PropertiesConfig
        // receives segment unchanged, or null in the fallback. Edit both branches together to keep
        // them in step.
        return dto
            ?.analytics
            ?.let { analyticsDto ->
                AnalyticsConfig(
                    serverEventsConfig = ServerEventsConfig(analyticsDto.serverSizeEvents?.enabled.booleanOrDefault(false)),
                    propertiesConfig = PropertiesConfig(analyticsDto.segment),
                    adjustConfig = AdjustAdapterConfig(analyticsDto.sendAdjustRevenue.booleanOrDefault(true)),
                    fairFaxConfig = FairFaxConfig(
                        isEnabled = analyticsDto.fairFaxConfig?.isEnabled.booleanOrDefault(false),
                        batchTimeThreshold = analyticsDto.fairFaxConfig?.batchTimeThreshold.rangeOrDefault(30, 60),
                        batchThreshold = analyticsDto.fairFaxConfig?.batchThreshold.rangeOrDefault(25, 50),
                        eventLifetimeDays = analyticsDto.fairFaxConfig?.eventLifetimeDays.rangeOrDefault(1, 20),
                        maxPayloadSizeBytes = analyticsDto.fairFaxConfig?.maxPayloadSizeBytes.rangeOrDefault(1, 1024 * 1024),
                        includedParams = analyticsDto.fairFaxConfig?.includedParams.orEmpty()
                    ),
                    updateEventsConfigEnabled = analyticsDto.updateEventsConfig.booleanOrDefault(false)
                )
            }
            ?: AnalyticsConfig(
                serverEventsConfig = ServerEventsConfig(false),
                propertiesConfig = PropertiesConfig(null),
                adjustConfig = AdjustAdapterConfig(true),
                fairFaxConfig = FairFaxConfig(
                    isEnabled = false,
                    batchTimeThreshold = 60,
                    batchThreshold = 50,
                    eventLifetimeDays = 20,
                    maxPayloadSizeBytes = 1024 * 1024,
                    includedParams = emptySet()
                ),
                updateEventsConfigEnabled = false
            )
    }
}
