package app.interstitial

import ads.lifecycle.AdPool
import interstitial2.AdLoader2
import app.interstitial2.InterstitialConfig

/** Runs the controller's load cycle for the given pool. */
internal class LoadCycleTriggerContinuation(
    private val controller: InterstitialControllerImpl,
    private val cycle: AdPool<InterstitialAd2, InterstitialConfig, AdLoader2>,
) {
    /**
     * Runs the load cycle for the pool given at construction, not the controller's current one.
     */
    suspend fun run() {
        controller.runLoadCycle(cycle)
    }
}
