/*
 * Wraps the mutable state flow and passes on only states in which none of the three ad types is
 * DelayedState; active and disabled types both pass.
 */
package ad.showdelay

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Flow of the states in which no ad type is delayed.
 */
internal class FilterFlow(
    private val upstream: MutableStateFlow<AdShowDelayFeatureState>
) : Flow<AdShowDelayFeatureState> {

    override suspend fun collect(collector: FlowCollector<AdShowDelayFeatureState>) {
        upstream.collect { state ->
            if (state.isBannedDelayed != DelayState.DelayedState
                && state.isInterstitialDelayed != DelayState.DelayedState
                && state.isRewardedDelayed != DelayState.DelayedState) {
                // States that fail the check are skipped, not buffered: Active, Disabled, Active
                // is emitted, but Active, Delayed, Active is not.
                collector.emit(state)
            }
        }
    }
}
