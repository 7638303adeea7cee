/*
 * Suspendable callback that, when invoked, sends a StatEvent named EARewardedStateChanged with the
 * captured state string under the key "state".
 */
package com.lorrafen.ads.unity

import kotlinx.coroutines.CoroutineScope
import unity.bridge.StatEvent

internal class AdsPluginSetRewardedCallbackClosure2x1(private val state: String) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        StatEvent("EARewardedStateChanged")
            .put("state", state)
            .send()
    }

}
