/*
 * Suspending call that returns whatever settings.getConfig() yields, possibly null.
 */
package config.settings

import app.config2.ConfigDto

class GetConfigContinuation(private val settings: ConfigSettings) {
    suspend fun invokeSuspend(): ConfigDto? {
        return settings.getConfig()
    }
}
