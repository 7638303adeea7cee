/*
 * Runs when one ad type's delay timer finishes. After `initJob` completes, it reads a fresh
 * elapsed time into `state` and reduces `stateHolder` under the feature's mutex. If that type is
 * still in `DelayedState` afterwards, it calls `initTimerForAdType` to start a new timer for the
 * time that remains.
 */
package ad.showdelay

import com.lorrafen.ads.AdType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock

internal class InitTimerStateJob(
    private val feature: AdShowDelayFeatureImpl,
    private val adType: AdType,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        feature.initJob.join()

        feature.mutex.withLock {
            feature.state.update {
                it.copy(elapsed = feature.tracker.createElapsedFlow().invoke())
            }
            feature.stateHolder.update {
                AdShowDelayFeatureImpl.reduce(it, feature.state.value)
            }
        }

        // The `when` covers all three `AdType` values and selects this job's type from the freshly
        // reduced state.
        when (adType) {
            AdType.BANNER -> feature.stateHolder.value.isBannedDelayed
            AdType.INTERSTITIAL -> feature.stateHolder.value.isInterstitialDelayed
            AdType.REWARDED -> feature.stateHolder.value.isRewardedDelayed
        }.takeIf {
            it == DelayState.DelayedState
        }?.let {
            feature.initTimerForAdType(adType)
        }
    }
}
