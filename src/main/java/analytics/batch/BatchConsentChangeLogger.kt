/*
 * Logs each reported consent value at info level through the controller's logger, tagged as batch.
 */
package analytics.batch

internal class BatchConsentChangeLogger(private val controller: BatchSendEventController) {
    suspend fun onConsentChanged(hasConsent: Boolean) {
        controller.logger.i { "[BATCH] Consent state change received, hasConsent: $hasConsent" }
    }
}
