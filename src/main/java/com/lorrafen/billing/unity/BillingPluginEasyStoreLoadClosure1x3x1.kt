/*
 * A coroutine body that reports a product-load failure to Unity. The throwable is wrapped as a
 * BillingException inside a generic error event tagged ESProductsRequestFailed, converted to a
 * message and sent.
 */
package com.lorrafen.billing.unity

import billing3.BillingException
import billing.events.GenericBillingErrorEvent
import kotlinx.coroutines.CoroutineScope

/** Report loading new product details error */
internal class BillingPluginEasyStoreLoadClosure1x3x1(
    private val error: Throwable
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        BillingPlugin.eventToUnityMessage(
            GenericBillingErrorEvent("ESProductsRequestFailed", BillingException.Factory.fromThrowable(error))
        ).send()
    }
}
