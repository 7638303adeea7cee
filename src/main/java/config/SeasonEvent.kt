package config

import seasons.BadgeStyle
import seasons.SeasonType
import serialization.ConfigKey

/**
 * One seasonal event as the remote config defines it (extended_params.seasonal_events): times are
 * milliseconds since the epoch; the event runs from [start] until [end].
 */
data class SeasonEvent(
    @ConfigKey("id") val id: Int = 0,
    @ConfigKey("name") val name: String? = null,
    @ConfigKey("type") val type: SeasonType? = null,
    @ConfigKey("start") val start: Long = 0L,
    @ConfigKey("end") val end: Long = 0L,
    @ConfigKey("levels_count") val levelCount: Int = 0,
    @ConfigKey("badge") val badge: BadgeStyle? = null
)
