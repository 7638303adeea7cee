/*
 * Starts a cache-keeping config update when invoked, forcing it only while requestInProgress,
 * which UpdateConfigJob sets, is true.
 */
package config

import config3.ConfigModule

internal class ConnectionEstablishedJob(
    private val config: Config
) {

    suspend operator fun invoke(ignored: Boolean) {
        ConfigModule.CONFIG.fine { "Connection established" }
        config.startConfigUpdate(
            resetCache = false,
            forceUpdate = config.requestInProgress.get(),
            allowCache = true
        )
    }
}
