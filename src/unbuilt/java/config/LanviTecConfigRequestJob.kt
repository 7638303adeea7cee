/*
 * Runs a LanviTec config request through pendingRequest without resetting its queue, executing the
 * request coroutine on the IO dispatcher held by the current request state. Any throwable from the
 * request is logged as a failed update and is not rethrown.
 */
package config

import config3.ConfigModule
import kotlinx.coroutines.withContext

internal class LanviTecConfigRequestJob(
    private val config: Config
) {

    suspend operator fun invoke() {
        try {
            config.pendingRequest.startRequest(resetQueue = false) {
                ConfigModule.CONFIG.info { "Requesting LanviTec config" }
                withContext(config.requestState.value.ioDispatcher) {
                    LanviTecConfigRequestCoroutine(
                        data = config.requestState.value,
                        provider = config.provider
                    )
                }
            }
        } catch (e: Throwable) {
            ConfigModule.CONFIG.severe(throwable = e) { "LanviTecConfig: update failed" }
        }
    }
}
