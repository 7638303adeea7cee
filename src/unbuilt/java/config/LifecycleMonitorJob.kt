/*
 * Reacts to integer lifecycle codes: a session start clears configUpdated and starts a
 * cache-keeping, unforced update, code 104 suspends until the config is ready, and other codes are
 * ignored.
 */
package config

import config3.ConfigModule

internal class LifecycleMonitorJob(
    private val config: Config
) {

    suspend operator fun invoke(lifecycle: Int) {
        when (lifecycle) {
            // session started
            101 -> {
                ConfigModule.CONFIG.fine { "New session started" }
                config.configUpdated = false
                config.startConfigUpdate(
                    resetCache = false,
                    forceUpdate = false,
                    allowCache = true
                )
            }
            104 -> {
                config.awaitConfigReady()
            }
            else -> Unit
        }
    }
}
