/*
 * Launches the purchase flow for one product, using the offer-token overload when the token is
 * non-empty. Any failure, including a null token or product id hitting `!!`, is caught by
 * `runCatching`. A follow-up closure then runs on the Unity dispatcher, and afterwards the stack
 * trace is logged as a warning.
 */
package com.lorrafen.billing.unity

import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import billing4.BillingLogger.Companion.logger as BillingLog
import unity.UnityDispatcher

internal class BillingPluginEasyStoreBuyClosure2(
    private val activity: Activity,
    private val offerToken: String?,
    private val productId: String?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            if (offerToken!!.isNotEmpty()) {
                BillingLog.fine("[Unity] launching billing flow with offer token")
                BillingPlugin.billingManager.launchFlow(
                    activity,
                    productId!!,
                    offerToken
                )
            } else {
                BillingLog.fine("[Unity] launching billing flow")
                BillingPlugin.billingManager.launchFlow(activity, productId!!)
            }
        }.onFailure { error ->
            withContext(UnityDispatcher, BillingPluginEasyStoreBuyClosure2x2x1())
            BillingLog.warning("[Unity] error during purchase flow: ${error.stackTraceToString()}")
        }
    }
}
