/*
 * Wraps one suspend call that starts loading on the given pool, with no stop step.
 */
package app.interstitial

import ads.lifecycle.AdPool
import ads.lifecycle.LoadCycleState
import app.interstitial2.InterstitialConfig

/** Calls load on the given pool. */
internal class LoadCycleStopper(private val cycle: AdPool<InterstitialAd2, InterstitialConfig, LoadCycleState>) {
    suspend fun run() {
        cycle.load()
    }
}
