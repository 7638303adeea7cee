/*
 * Logs a config-processing failure at severe level, then emits an empty string so the collector
 * gets a value in place of the error.
 */
package config.settings

import app.config.logging.CONFIG
import kotlinx.coroutines.flow.FlowCollector

private val configLogger = CONFIG.logger

class ConfigErrorHandler {
    suspend fun handle(collector: FlowCollector<String>, error: Throwable) {
        configLogger.severe { "Error config processing: ${error.message}" }
        collector.emit("")
    }
}
