package app.agate

import app.consent2.ConsentManager
import kotlinx.coroutines.rx2.await

internal class DeleteAnalyticsDataCoroutine {

    suspend fun invoke() {
        try {
            // The cast assumes ConsentManager.get() returns this concrete type; a mismatch is
            // caught below as a Throwable.
            val response = (ConsentManager.get() as ConsentManager)
                .coreManager
                .eventBus
                .analytics
                .deleteUserData()

            // Suspends until the Rx deletion completes; failures are logged and never rethrown.
            response.await()
        } catch (throwable: Throwable) {
            ConsentModule.instance.error("[StopAppManager] Delete analytics data error", throwable)
        }
    }
}
