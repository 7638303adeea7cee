/*
 * Requests the config once through fetchConfig and logs the start at verbose level; any Throwable
 * it throws is caught, and only its message, if there is one, is logged.
 */
package config

import config3.ConfigModule
import kotlinx.coroutines.CoroutineScope

internal class FirstConfigRequestJob(
    private val config: Config,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            ConfigModule.CONFIG.v { "Config initialization: request config" }
            config.fetchConfig()
        } catch (err: Throwable) {
            err.message?.let { ConfigModule.CONFIG.v { it } }
        }
    }
}
