package app.config2

import serialization.ConfigKey

/**
 * Core remote config.
 */
data class CoreDto(
    @ConfigKey("time_session_relay")
    val timeSessionRelaySec: Int? = null
)
