/*
 * Suspends until the settings' init Completable completes, rethrowing its error through the rx2
 * await bridge.
 */
package analytics.controller

import kotlinx.coroutines.rx2.await

object ModuleStarter {

    suspend operator fun invoke(controller: AnalyticsController) {
        controller.settings.initCompletable().await()
    }

}
