/*
 * Waits for the settings' terms Completable, then fixes pre-terms event timestamps and stops idle
 * adapters, in that order. If the Completable errors, runCatching swallows it and both steps are
 * skipped.
 */
package analytics.controller

import app.analytics.AnalyticsModule
import kotlinx.coroutines.rx2.await

object TermsFlowCollector {

    suspend operator fun invoke(controller: AnalyticsController) {
        runCatching {
            controller.settings.termsCompletable().await()
            AnalyticsModule.Log.config { "Terms flow completed" }
            controller.fixPreTermsEventsTimestamp()
            controller.stopIdleAdapters()
        }
    }

}
