package app.agate

import consent.module.ConsentModule
import k9.ConsentComponent
import kotlinx.coroutines.rx2.await

internal class DeleteAnalyticsDataCoroutine {

    suspend fun invoke() {
        try {
            // The host program's deleter, if it set one; without one there is nothing to delete.
            val response = ConsentComponent.requireValue()
                .userDataDeleter
                ?.deleteUserData() ?: return

            // Suspends until the Rx deletion completes; failures are logged and never rethrown.
            response.await()
        } catch (throwable: Throwable) {
            ConsentModule.instance.e("[StopAppManager] Delete analytics data error", throwable)
        }
    }
}
