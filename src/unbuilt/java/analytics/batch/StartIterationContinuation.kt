/*
 * Runs one batch-send iteration. It runs InterstitialControllerImpl inside coroutineScope, which
 * waits for all its children. It then reads the batch threshold from the latest config and
 * triggers a send. Last, it clears the started flag and decides from the result whether to start
 * the next iteration.
 */
package analytics.batch

import analytics.ets2.SendResult
import kotlinx.coroutines.coroutineScope

class StartIterationContinuation(private val controller: BatchSendEventControllerImpl) {

    suspend fun execute() {
        // Any exception becomes ERROR_UNKNOWN, so the flag is still cleared and the loop stops
        // without restarting.
        val result = try {
            coroutineScope(InterstitialControllerImpl(controller))
            val batchThreshold = controller.config.flow.latest().batchThresholdCount
            controller.remoteSettings.triggerBatchSend(batchThreshold)
        } catch (e: Exception) {
            controller.logger.e("[BATCH] Error on batch send, error ${e.message}, waiting", e)
            SendResult.ERROR_UNKNOWN
        }
        // Cleared for every result, thrown errors included, before start() can be called below.
        controller.started.set(false)
        when (result) {
            SendResult.SUCCESS -> {
                controller.logger.i("[BATCH] Batch sent successfully, start next iteration")
                controller.start()
            }
            SendResult.ERROR_SERVER -> {
                // A server error restarts at once only while the network reports available;
                // otherwise the loop waits.
                if (controller.networkState.isAvailable())
                    controller.logger.i("[BATCH] Error on batch send, server error, but server already available, start next iteration").also { controller.start() }
                else
                    controller.logger.i("[BATCH] Error on batch send, server error, waiting")
            }
            SendResult.ERROR_UNKNOWN -> {
                controller.logger.e("[BATCH] Batch send is skipped, look for the reason in the log above")
            }
            SendResult.ERROR_NETWORK -> {
                controller.logger.i("[BATCH] Batch send is skipped, connection not available")
            }
            SendResult.ERROR_ADID -> {
                controller.logger.e("[BATCH] Batch send is skipped, AdId is missing, waiting")
            }
            SendResult.ERROR_DISABLED -> {
                controller.logger.w("[BATCH] Batch send is skipped, disabled")
            }
            SendResult.ERROR_EMPTY -> {
                controller.logger.i("[BATCH] Batch send is skipped, no more events to send")
                // With no events left, the loop restarts only when immediateTrigger is false; if
                // it is true, the loop stops here.
                if (!controller.immediateTrigger.get()) {
                    controller.start()
                }
            }
        }
    }
}
