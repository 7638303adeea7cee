package app.interstitial

import ads.lifecycle.AdPool
import ads.lifecycle.LoadCycleState
import app.interstitial2.InterstitialConfig

/** Stops the pool, ignoring any failure, then closes the current ad if it is not showing. */
internal class LoadCycleStopAndHide(
    private val controller: InterstitialControllerImpl,
    private val cycle: AdPool<InterstitialAd2, InterstitialConfig, LoadCycleState>,
) {
    suspend fun run() {
        // A failure in stop skips destroyAd, but the close check below still runs.
        runCatching {
            cycle.stop()
            cycle.destroyAd(true)
        }
        // A null current ad gives null here, not false, so nothing is destroyed.
        if (controller.currentAd?.isShowing() == false) {
            controller.setCurrentAd(null)
        }
    }
}
