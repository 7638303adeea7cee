/*
 * Logs each new event count at config level through the controller's logger.
 */
package analytics.batch

internal class EventsCountLimitLogger(private val controller: BatchSendEventController) {
    suspend fun onCountChanged(it: Long) {
        controller.logger.config { "[BATCH] size changed, new value $it" }
    }
}
