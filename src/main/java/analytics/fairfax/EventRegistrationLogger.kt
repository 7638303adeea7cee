/*
 * Acts as a (Result<Unit>) -> Unit callback that logs one event's registration outcome under the
 * adapter's key: INFO on success, or SEVERE with the error message on failure.
 */
package analytics.fairfax

import app.analytics.AnalyticsModule
import com.lorrafen.analytics.event.Event
import java.util.logging.Level

internal class EventRegistrationLogger(private val fairFaxAdapter: FairFaxAdapter,
                                        private val event: Event):
    (Result<Unit>) -> Unit{
    /**
     * Each branch checks log.isEnabled first, so no message is built when logging is off.
     */
    override fun invoke(p1: Result<Unit>) {
        fairFaxAdapter.key.let { key ->
            p1.onSuccess {
                val log = AnalyticsModule.log
                if (log.isEnabled) {
                    log.logger.log(Level.INFO, "$key EVENT ${event.name} REGISTERED SUCCESSFULLY")
                }
            }.onFailure {
                val log = AnalyticsModule.log
                if (log.isEnabled) {
                    log.logger.log(Level.SEVERE, "$key EVENT ${event.name} NOT REGISTERED! ${it.message}")
                }
            }
        }
    }
}
