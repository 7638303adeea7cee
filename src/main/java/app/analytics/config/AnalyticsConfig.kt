/*
 * Holds the analytics settings that AnalyticsConfigMapper builds from a ConfigDto: one value per
 * sub-config, plus a flag for updating the events config.
 */
package app.analytics.config

import adjust.AdjustAdapterConfig
import config4.FairFaxConfig
import properties.PropertiesConfig
import server.events.ServerEventsConfig

internal data class AnalyticsConfig(
    val serverEventsConfig: ServerEventsConfig,
    val propertiesConfig: PropertiesConfig,
    val adjustConfig: AdjustAdapterConfig,
    val fairFaxConfig: FairFaxConfig,
    val updateEventsConfigEnabled: Boolean,
)
