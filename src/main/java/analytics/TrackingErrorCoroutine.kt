/*
 * Logs, at FINE level, a tracking error together with the adapter's name. It emits nothing to the
 * collector and does not rethrow.
 */
package analytics

import app.event.CustomEvent
import java.util.logging.Level
import kotlinx.coroutines.flow.FlowCollector
import app.analytics.AnalyticsModule

/**
 * Coroutine for tracking events errors.
 */
internal class TrackingErrorCoroutine(private val tracker: EventAdapter) {

    suspend operator fun invoke(collector: FlowCollector<CustomEvent>, error: Throwable) {
        AnalyticsModule.logger.log(Level.FINE) { "Tracking error ${error.message} to ${tracker.name}" }
    }
}
