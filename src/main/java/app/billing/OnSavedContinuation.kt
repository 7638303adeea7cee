/*
 * Writes the current purchase history value back through saveHistory.
 */
package app.billing

class OnSavedContinuation(private val settings: BillingSettings) {
    suspend fun invoke() {
        val purchases = settings.history.value
        settings.saveHistory(purchases)
    }
}
