/*
 * Holds the resolved ANR-killer settings that AnrKillerConfigMapper builds.
 */
package app.anr

import ads.safety.anr.DelayMode

data class AnrKillerConfig(
    val isEnabled: Boolean,
    val anrBlockTimeoutMs: Long,
    val forceKillLimit: Int,
    val appRestart: Boolean,
    val delayMode: DelayMode
)
