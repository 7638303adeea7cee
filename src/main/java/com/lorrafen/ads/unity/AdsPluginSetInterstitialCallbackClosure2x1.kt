/*
 * Suspendable callback that, when invoked, sends a StatEvent named EAInterstitialStateChanged with
 * the captured state string under the key "state".
 */
package com.lorrafen.ads.unity

import kotlinx.coroutines.CoroutineScope
import unity.bridge.StatEvent

internal class AdsPluginSetInterstitialCallbackClosure2x1(private val state: String) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        StatEvent("EAInterstitialStateChanged")
            .put("state", state)
            .send()
    }

}
