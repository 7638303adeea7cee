/*
 * Holds AnrKiller settings in one flat data class whose nullable, null-defaulted properties each
 * carry a ConfigKey string.
 */
package app.config2

import serialization.ConfigKey

data class AnrKillerConfigDto(
    @field:ConfigKey("enabled")
    val enabled: Int? = null,
    @field:ConfigKey("anr_block_timeout_ms")
    val anrBlockTimeoutMs: Long? = null,
    @field:ConfigKey("force_kill_limit")
    val forceKillLimit: Int? = null,
    @field:ConfigKey("app_restart")
    val appRestart: Int? = null,
    @field:ConfigKey("delay_mode")
    val delayMode: Int? = null,
)
