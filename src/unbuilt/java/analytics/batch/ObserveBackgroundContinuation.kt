package analytics.batch

/**
 * Wraps a call to the controller's background observer in a suspend invoke.
 */
class ObserveBackgroundContinuation(private val controller: BatchSendEventControllerImpl) {

    suspend fun invoke() {
        controller.observeIsInBackground()
    }
}
