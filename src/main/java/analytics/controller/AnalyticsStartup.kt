/*
 * Starts module initialization, adapter registration and terms collection as three independent
 * coroutines in the given scope, without waiting for any.
 */
package analytics.controller

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AnalyticsStartup(private val controller: AnalyticsController) {

    operator fun invoke(scope: CoroutineScope) {
        scope.launch { ModuleInitializer(controller) }
        scope.launch {
            AdaptersRegistrar(this, controller)
        }
        scope.launch { TermsFlowCollector(controller) }
    }

}
