/*
 * Starts a config update through identifiedState.startRequest, passing force and a callback that
 * calls requestConfigUpdate with fromCache, notify and the fixed arguments false and null.
 */
package config

import config3.ConfigModule
import kotlinx.coroutines.CoroutineScope

internal class UpdateConfigIgnoreResultJob(
    private val config: Config,
    private val force: Boolean,
    private val fromCache: Boolean,
    private val notify: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The result of startRequest is discarded; a thrown Throwable is caught below, and
            // only its message, when present, is logged.
            config.identifiedState.startRequest(force, UpdateConfigCoroutine(config, fromCache, notify))
        } catch (err: Throwable) {
            err.message?.let { ConfigModule.CONFIG.v { it } }
        }
    }

    private class UpdateConfigCoroutine(
        private val config: Config,
        private val fromCache: Boolean,
        private val notify: Boolean,
    ) : suspend () -> Boolean {
        override suspend fun invoke(): Boolean = config.requestConfigUpdate(fromCache, notify, false, null)
    }
}
