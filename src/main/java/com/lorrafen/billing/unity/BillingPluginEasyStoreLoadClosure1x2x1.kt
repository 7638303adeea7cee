/*
 * A coroutine body that sends a prebuilt StatEvent when invoked, so a caller can run the send on
 * any dispatcher.
 */
package com.lorrafen.billing.unity

import kotlinx.coroutines.CoroutineScope
import unity.bridge.StatEvent

/**
 * Sends the given message to Unity.
 */
internal class BillingPluginEasyStoreLoadClosure1x2x1(
    private val message: StatEvent
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        message.send()
    }
}
