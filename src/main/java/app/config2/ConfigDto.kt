package app.config2

import com.lorrafen.config.dto.TriggersDto
import com.google.gson.JsonObject
import serialization.ConfigKey

/**
 * Remote config model which can be partial (without default values).
 */
data class ConfigDto(
    /**
     * Core module.
     */
    @ConfigKey("core")
    val core: CoreDto? = null,
    /**
     * Ads module.
     */
    @ConfigKey("ads")
    val ads: AdsConfigDto? = null,
    /**
     * Optional AB tests names for specific group.
     */
    @ConfigKey("ab_groups")
    val abGroups: List<AbTestDto>? = null,
    @ConfigKey("analytics")
    val analytics: AnalyticsConfigDto? = null,
    @ConfigKey("stability")
    val stability: StabilityDto? = null,
    /**
     * AppUpdate module.
     */
    @ConfigKey("app_update")
    val appUpdate: AppUpdateConfigDto? = null,
    /**
     * Battery module.
     */
    @ConfigKey("battery")
    val battery: BatteryConfigDto? = null,
    /**
     * Rate module.
     */
    @ConfigKey("rate")
    val rate: RateConfigDto? = null,
    /**
     * Extended Params.
     */
    @ConfigKey("extended_params")
    val extendedParams: JsonObject? = null,
    /**
     * Triggers
     */
    @ConfigKey("triggers")
    val triggers: TriggersDto? = null
)
