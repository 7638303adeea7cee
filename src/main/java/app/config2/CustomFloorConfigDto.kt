/*
 * Holds custom floor settings from remote config, each field filled from its ConfigKey name and
 * left null when that key is absent.
 */
package app.config2

import serialization.ConfigKey

/**
 * Remote config model which can be partial (without default values).
 */
data class CustomFloorConfigDto(
    @ConfigKey("enabled")
    var enabled: Int? = null,
    @ConfigKey("floor_setup")
    var floorSetup: List<Double>? = null,
    @ConfigKey("end_cycle")
    var endCycle: Int? = null,
    @ConfigKey("cycle_mode")
    var cycleMode: Int? = null,
    @ConfigKey("pb_mode")
    var pbMode: Int? = null,
    @ConfigKey("delay_time")
    var delayTime: List<Long>? = null,
) {
    /**
     * Two labels differ from the property names: pbMode prints as postBidMode and delayTime as
     * delayTimeSec, so log searches must use these labels; null fields print as null.
     */
    override fun toString(): String =
        "CustomFloorConfigDto(" +
                "enabled=$enabled, " +
                "floorSetup=$floorSetup, " +
                "endCycle=$endCycle, " +
                "cycleMode=$cycleMode, " +
                "postBidMode=$pbMode, " +
                "delayTimeSec=$delayTime)"
}
