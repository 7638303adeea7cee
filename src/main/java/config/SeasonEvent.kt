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
    @ConfigKey("badge") val badge: BadgeStyle? = null,
    /** The game level of each of the event's levels, in order. */
    @ConfigKey("levels") val levels: List<SeasonLevel>? = null,
    /** 1: the onboarding popup only tells of the event; 2: it starts the first level. */
    @ConfigKey("onboarding_type") val onboardingType: Int = 1,
    /** The event's name in analytics. */
    @ConfigKey("alias") val alias: String? = null
) {
    /** The event's title from the config. */
    fun title(): String? = name

    fun eventName(): String? = name
}
