package analytics.batch

/**
 * Only logs the availability change; it changes no state.
 */
private class BatchSendAvailabilityLogger(private val controller: BatchSendEventControllerImpl){

    operator fun invoke(isAvailable: Boolean) = with(controller) {
        logger.i("[BATCH] Server availability change received, isAvailable: $isAvailable")
    }
}
