package app.interstitial

import ads.lifecycle.AdPool
import interstitial2.AdLoader2
import app.interstitial2.InterstitialConfig

/** Stops the pool, ignoring any failure, then closes the current ad if it is not showing. */
internal class LoadCycleStopAndHide(
    private val controller: InterstitialControllerImpl,
    private val cycle: AdPool<InterstitialAd2, InterstitialConfig, AdLoader2>,
) {
    suspend fun run() {
        // A failure in stop skips stopAndHide, but the close check below still runs.
        runCatching {
            cycle.stop()
            cycle.stopAndHide(true)
        }
        // A null current ad gives null here, not false, so onClosed is skipped.
        if (controller.currentAd?.isShowing == false) {
            controller.onClosed(null)
        }
    }
}
