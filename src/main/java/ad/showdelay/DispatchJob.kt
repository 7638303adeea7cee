/*
 * Applies a config update to the show-delay feature. It waits for initialization, reads the
 * elapsed time, and merges the config delays into the internal state under the mutex. It then
 * reduces that into the public state flow and applies the result.
 */
package ad.showdelay

import com.lorrafen.ads.AdType
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock

internal class DispatchJob(
    private val feature: AdShowDelayFeatureImpl,
    private val config: ConfigEvent.ConfigUpdate
) {

    suspend fun invoke() {
        // Waits for initialization to finish before reading the tracker or touching state.
        feature.initJob.join()
        val elapsed = feature.tracker.createElapsedFlow().invoke()
        // A null config value keeps the stored delay; for example, a null bannerFirstInitDelaySec
        // leaves the current banner entry unchanged.
        feature.mutex.withLock {
            // Delays from the config take precedence over the current ones.
            feature.state.update { state ->
                state.copy(
                    elapsed = elapsed,
                    firstInitDelaySec = mapOf(
                        AdType.BANNER to (config.bannerFirstInitDelaySec ?: state.firstInitDelaySec[AdType.BANNER]),
                        AdType.INTERSTITIAL to (config.interstitialFirstInitDelaySec ?: state.firstInitDelaySec[AdType.INTERSTITIAL]),
                        AdType.REWARDED to (config.rewardedFirstInitDelaySec ?: state.firstInitDelaySec[AdType.REWARDED])
                    )
                )
            }

            feature.stateFlow.update {
                // Recomputes the public state from its previous value and the just-updated
                // internal state, inside the same lock.
                AdShowDelayFeatureImpl.reduce(it, feature.state.value)
            }
        }

        // Runs after the lock is released.
        feature.applyState()
    }
}
