/*
 * Logs each relay config it receives at INFO level; used as a config post-action.
 */
package app.session2

import logging.LogWrapper
import java.util.logging.Level

internal class ConfigLogger(
    private val logger: LogWrapper,
) : (SessionRelayConfig) -> Unit {
    override fun invoke(config: SessionRelayConfig) {
        logger.log(Level.INFO) { "[SessionRelay] Config received: $config" }
    }
}
