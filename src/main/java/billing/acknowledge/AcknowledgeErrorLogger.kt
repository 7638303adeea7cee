/*
 * Writes a warning with the error message of a failed purchase acknowledge, but only when the
 * shared billing logger is enabled.
 */
package billing.acknowledge

import billing4.BillingLogger
import java.util.logging.Level

/**
 * Logger for purchase acknowledge, error result.
 */
object AcknowledgeErrorLogger {

    suspend operator fun invoke(error: Throwable) {
        val log = BillingLogger.logger
        if (log.isEnabled) {
            log.logger.log(Level.WARNING, "Error on purchase acknowledge: ${error.message}")
        }
    }
}
