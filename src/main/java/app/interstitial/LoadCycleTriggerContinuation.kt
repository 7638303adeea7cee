package app.interstitial

import ads.lifecycle.AdPool
import ads.lifecycle.LoadCycleState
import app.interstitial2.InterstitialConfig

/** Runs the controller's load cycle for the given pool. */
internal class LoadCycleTriggerContinuation(
    private val controller: InterstitialControllerImpl,
    private val cycle: AdPool<InterstitialAd2, InterstitialConfig, LoadCycleState>,
) {
    /**
     * Runs the load cycle for the pool given at construction, not the controller's current one.
     */
    suspend fun run() {
        InterstitialControllerImpl.reloadLoadCycle(controller, cycle)
    }
}
