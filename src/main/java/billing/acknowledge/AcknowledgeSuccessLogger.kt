/*
 * Writes the acknowledged purchase token at fine level, but only when the shared billing logger is
 * enabled; otherwise it does nothing.
 */
package billing.acknowledge

import billing4.BillingLogger
import java.util.logging.Level

/**
 * Logger for purchase acknowledge, successful result.
 */
object AcknowledgeSuccessLogger {

    suspend operator fun invoke(result: String) {
        val log = BillingLogger.logger
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "Acknowledged: $result")
        }
    }
}
