/*
 * Coroutine body that sends a bare "ESBuyFailed" message to Unity.
 */
package com.lorrafen.billing.unity

import kotlinx.coroutines.CoroutineScope

internal class BillingPluginEasyStoreBuyClosure2x2x1 : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        BillingUnityMessage("ESBuyFailed")
            .send()
    }
}
