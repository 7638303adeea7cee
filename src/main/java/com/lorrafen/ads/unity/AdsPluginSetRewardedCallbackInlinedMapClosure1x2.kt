/*
 * Flow collector adapter that turns each numeric rewarded-ad state code into its name and forwards
 * exactly one name per input value to the wrapped String collector.
 */
package com.lorrafen.ads.unity

import kotlinx.coroutines.flow.FlowCollector

internal class AdsPluginSetRewardedCallbackInlinedMapClosure1x2<T>(private val collector: FlowCollector<String>) :
    FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Maps the numeric rewarded ad state to its name
        val state = when ((value as Number).toInt()) {
            0 -> "idle"
            1 -> "cached"
            2 -> "shown"
            3 -> "clicked"
            4 -> "completed"
            5 -> "closed"
            else -> "UNKNOWN"
        }

        collector.emit(state)
    }
}
