package ads.interstitial.cycle

import ads.lifecycle.ImpressionDataResult

import android.app.Activity

import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

import log.Logger

/**
 * Run show attempt for loaded ad. If no ad is available, or ad cannot
 * be displayed, run new cycle of caching.
 */
internal class ShowAttemptRunnable(
    private val result: AtomicReference<ImpressionDataResult?>,
    private val adLoadedLatch: CountDownLatch,
    private val cycle: InterstitialLoadCycle,
    private val placement: String,
    private val activity: Activity,
) : Runnable {
    /**
     * Sets the show result for a thread waiting on the latch; the latch is always released, even
     * when showing throws.
     */
    override fun run() {
        try {
            val ad = cycle.getLoadedAd()
            Logger.i("Show attempt ad: ${ad?.impressionData?.network}")
            val showResult = if (ad != null) {
                val isAdShown = ad.show(activity, placement)
                // After a successful show, the mediator and impression id are reset so the next
                // load uses a new id.
                if (isAdShown) {
                    cycle.mediator.reset()
                    cycle.properties.updateImpressionId()
                    ImpressionDataResult.Success(ad.impressionData)
                } else {
                    // A failed show drops the ad and schedules a new cache load, the same as when
                    // no ad is loaded.
                    cycle.updateAdState(null)
                    cycle.scheduleCacheLoad(true)
                    ImpressionDataResult.Empty
                }
            } else {
                cycle.updateAdState(null)
                cycle.scheduleCacheLoad(true)
                ImpressionDataResult.Empty
            }
            result.set(showResult)
        } catch (e: Exception) {
            // On failure no result is published; the waiting side is released below.
        } finally {
            // Released in finally so a waiting thread is never blocked forever; after an exception
            // the result stays at its previous value.
            adLoadedLatch.countDown()
        }
    }
}
