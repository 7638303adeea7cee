/*
 * Forwards one invoke call to the controller's background observation and suspends until it
 * returns.
 */
package analytics.batch

internal class ObserveBackgroundContinuation(private val controller: BatchSendEventController) {

    suspend fun invoke() {
        controller.observeIsInBackground()
    }
}
