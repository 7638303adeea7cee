/*
 * Holds battery settings read from configuration, currently one optional consumption block with an
 * enable flag and tracking interval bound to keys through ConfigKey. Every field is nullable and
 * defaults to null, so absent keys stay null.
 */
package app.config2

import serialization.ConfigKey

/**
 * Represents battery-related configuration.
 */
data class BatteryConfigDto(

    @ConfigKey("consumption")
    val consumption: ConsumptionConfigDto? = null,

) {

    /**
     * Represents battery consumption configuration.
     */
    data class ConsumptionConfigDto(
        /** Flag indicating whether battery monitoring is enabled. */
        @ConfigKey("enabled")
        val enabled: Int? = null,

        /** Tracking interval. */
        @ConfigKey("interval")
        val trackingInterval: Long? = null,

        ) {
        /**
         * Uses property names rather than config keys, so interval appears as trackingInterval.
         */
        override fun toString(): String {
            return "ConsumptionConfigDto(" +
                    "enabled=$enabled, " +
                    "trackingInterval=$trackingInterval)"
        }
    }

    /**
     * Nested consumption prints through its own toString; a missing block prints as null.
     */
    override fun toString(): String =
        "BatteryConfigDto(" +
                "consumption=$consumption" +
                ")"

}
