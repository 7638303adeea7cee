/*
 * Runs a post-bid auction for the cycle on the default dispatcher and passes its outcome to
 * onPostBidFinished, with fromCache sent as endOfCycle in both cases. A won ad becomes the cycle's
 * loaded ad, and its reuse result is passed along as the cached ad.
 */
package ads.interstitial.cycle

import ads.postbid.cache.AuctionResult

import app.interstitial.InterstitialAd2
import app.reuse.AdReuseResult
import app.value.DoubleBox

import com.lorrafen.ads.wrapTracker

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

import log.Logger

internal class LoadPostBidSuspend(
    private val cycle: InterstitialLoadCycle,
    private val fromCache: Boolean,
    private val report: DoubleBox?,
    private val previousAdWasShown: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = withContext(Dispatchers.Default) {
            try {
                val activity = cycle.eventSink.wrapTracker().first()
                // The report value and previousAdWasShown are passed through unchanged, together
                // with the current impression id.
                cycle.postBidController.showInterstitial(
                    activity,
                    cycle.properties.impressionId,
                    report,
                    previousAdWasShown
                )
            } catch (e: Throwable) {
                Logger.e("PostBid finished with exception", e)
                // Any throwable here, cancellation included, becomes a Fail with the exception
                // message or an empty string.
                AuctionResult.Fail(e.message.orEmpty())
            }
        }
        Logger.i("${cycle.logTag} PostBid finished with: $result")

        when (result) {
            is AuctionResult.Success<*> -> {
                // The ad is stored first and then read back through getLoadedAd for the callback.
                cycle.updateAdState(result.ad as InterstitialAd2)
                cycle.onPostBidFinished(
                    ad = cycle.getLoadedAd(),
                    cachedAd = result.adReuse as AdReuseResult<InterstitialAd2>?,
                    endOfCycle = fromCache
                )
            }
            is AuctionResult.Fail -> {
                cycle.onPostBidFinished(
                    error = result.error,
                    endOfCycle = fromCache
                )
            }
        }
    }
}
