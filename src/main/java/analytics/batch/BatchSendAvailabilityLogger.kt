/*
 * When invoked with the new flag, logs a change in server availability through the controller's
 * logger.
 */
package analytics.batch

internal class BatchSendAvailabilityLogger(private val controller: BatchSendEventController){

    operator fun invoke(isAvailable: Boolean) = with(controller) {
        logger.i("[BATCH] Server availability change received, isAvailable: $isAvailable")
    }
}
