/*
 * Logs a processing error at SEVERE level with its message, or an empty string when the message is
 * null, without rethrowing it.
 */
package analytics.controller

import app.analytics.AnalyticsModule
import java.util.logging.Level
import kotlinx.coroutines.flow.FlowCollector

/**
 * Error handler implementation with logging.
 */
class ProcessEventsErrorHandler {

    suspend operator fun invoke(collector: FlowCollector<*>, error: Throwable) {
        AnalyticsModule.instance.log(Level.SEVERE) { "Processed event error ${error.message ?: ""}" }
    }
}
