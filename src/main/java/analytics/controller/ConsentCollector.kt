/*
 * Suspends until controller.consentState's await returns, discarding its value.
 */
package analytics.controller

object ConsentCollector {

    suspend operator fun invoke(controller: AnalyticsController) {
        controller.consentState.await()
    }

}
