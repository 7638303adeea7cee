/*
 * Runs one pre-bid auction with the first activity from the event sink and returns its
 * AuctionResult, with floorPrice boxed as the report value.
 */
package ads.interstitial.cycle

import ads.postbid.cache.AuctionResult

import app.interstitial.InterstitialAd
import app.value.DoubleBox

import com.lorrafen.ads.wrapTracker

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

import log.Logger

internal class PreBidResultSuspend(
    private val cycle: InterstitialLoadCycle,
    private val floorPrice: Double,
) : suspend (CoroutineScope) -> AuctionResult<InterstitialAd> {
    override suspend fun invoke(scope: CoroutineScope): AuctionResult<InterstitialAd> =
        try {
            val activity = cycle.eventSink.wrapTracker().first()
            // The last argument is fixed at false, and any throwable is logged and returned as a
            // Fail with the message or an empty string.
            cycle.preBidController.showInterstitial(
                activity,
                cycle.properties.impressionId,
                DoubleBox(floorPrice),
                false
            )
        } catch (e: Throwable) {
            Logger.e("PreBid finished with exception", e)
            AuctionResult.Fail(e.message.orEmpty())
        }
}
