/*
 * Logs an error at SEVERE level, passing the throwable along with its message, or an empty string
 * when the message is null.
 */
package analytics.controller

import app.analytics.AnalyticsModule
import java.util.logging.Level
import kotlinx.coroutines.flow.FlowCollector

/**
 * Error handler implementation with logging.
 */
class RegisterAdaptersErrorHandler {

    suspend operator fun invoke(collector: FlowCollector<*>, error: Throwable) {
        AnalyticsModule.instance.log(Level.SEVERE, error.message ?: "", error)
    }
}
