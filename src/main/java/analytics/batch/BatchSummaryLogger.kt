/*
 * When invoked, logs the server summary status flag through the controller's logger.
 */
package analytics.batch

private class BatchSummaryLogger(private val controller: BatchSendEventController) {

    operator fun invoke(isOk: Boolean) = with(controller) {
        logger.i("[BATCH] Server summary status received, isOk: $isOk")
    }
}
