/*
 * Watches the cache's lazyFirst stream and, for each empty config string, reads the default config
 * through ReadDefaultConfigJob on the tracker's IO dispatcher and saves it to the cache with
 * DefaultConfigHandler. Read or save errors are logged and swallowed, so collection keeps going.
 */
package config

import config3.ConfigModule
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.withContext

internal class EnsureDefaultConfigJob(
    private val config: Config
) {

    suspend operator fun invoke() {
        config.cache.lazyFirst
            .filter { configStr ->
                configStr.isEmpty()
            }
            .collect { handleDefaultConfig(it) }
    }

    private suspend fun handleDefaultConfig(configStr: String) {
        if (configStr.isNotEmpty()) return
        try {
            // A null result means there is no default file, so nothing is saved.
            val defaultConfig = withContext(config.tracker.ioDispatcher) {
                ReadDefaultConfigJob(config.tracker)()
            } ?: return

            config.cache.saveConfig(defaultConfig, handler = DefaultConfigHandler)
            ConfigModule.CONFIG.fine("Default config ensured")
        } catch (e: Throwable) {
            ConfigModule.CONFIG.severe("Error DefaultConfig is invalid or missing: ${e.message}")
        }
    }
}
