/*
 * Logs each reported connection availability value at info level through the controller's logger.
 */
package analytics.batch

internal class BatchConnectionChangeLogger(private val controller: BatchSendEventController) {
    suspend fun onAvailabilityChanged(isAvailable: Boolean) {
        controller.logger.i { "[BATCH] Connection state change received, isAvailable: $isAvailable" }
    }
}
