package billing.acknowledge

import logs.BillingLogs
import java.util.logging.Level

/**
 * Logger for purchase acknowledge, successful result.
 */
object AcknowledgeSuccessLogger {

    /**
     * Logs at FINE only when billing logging is enabled; otherwise does nothing.
     */
    suspend operator fun invoke(result: String) {
        val log = BillingLogs.log
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "Acknowledged: $result")
        }
    }
}
