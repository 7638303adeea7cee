package app.interstitial

import ads.lifecycle.AdPool
import interstitial2.AdLoader2
import app.interstitial2.InterstitialConfig

/** Calls load on the given pool. */
internal class LoadCycleStopper(private val cycle: AdPool<InterstitialAd2, InterstitialConfig, AdLoader2>) {
    /**
     * Despite the class name, this only calls load on the pool.
     */
    suspend fun run() {
        cycle.load()
    }
}
