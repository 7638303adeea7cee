/*
 * Wraps a delay-feature state flow so that collectors see only the states whose interstitial delay
 * is an active state. All other states are skipped without ending the collection.
 */
package app.interstitial

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import ad.showdelay.AdShowDelayFeatureState
import ad.showdelay.DelayState

internal class ActiveStateFlow(
    private val upstream: StateFlow<AdShowDelayFeatureState>
) : Flow<AdShowDelayFeatureState> {

    override suspend fun collect(collector: FlowCollector<AdShowDelayFeatureState>) {
        // Because the upstream is a StateFlow, this call never completes by itself. It ends only
        // on cancellation or when the downstream throws.
        upstream.collect(
            ActiveStateCollector(collector)
        )
    }

    class ActiveStateCollector(
        private val downstream: FlowCollector<AdShowDelayFeatureState>
    ) : FlowCollector<AdShowDelayFeatureState> {
        override suspend fun emit(value: AdShowDelayFeatureState) {
            // This is a type check, so any instance of DelayState.ActiveState passes, not one
            // particular value.
            if (value.isInterstitialDelayed is DelayState.ActiveState) {
                downstream.emit(value)
            }
        }
    }
}
