/*
 * Turns the BidMachine load outcome into the result that resumes loadAd's coroutine. On load it
 * builds the ad's BaseAdInfo from the auction result and wraps the SDK ad in a
 * BidMachineInterstitial with its own event logger. It then resumes with the loader's success
 * result. On failure it maps the error and resumes with the loader's error result. Both paths
 * check isActive, so a coroutine that is already cancelled or resumed is left alone.
 */
package ads.bidmachine.interstitial

import app.data.model.BidRequestResult
import app.impression.BaseAdInfo
import app.value.DoubleBox
import bidmachine2.BidMachineErrorMapper
import interstitial2.InterstitialEventLogger
import interstitial3.InterstitialBidParams
import app.interstitial.InterstitialAd as InterstitialModel
import io.bidmachine.h1
import io.bidmachine.interstitial.InterstitialAd
import io.bidmachine.interstitial.InterstitialRequest
import io.bidmachine.interstitial.SimpleInterstitialListener
import io.bidmachine.utils.BMError
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class BidMachineLoadCallback(
    private val adConfig: InterstitialBidParams,
    private val loader: BidMachineInterstitialLoader,
    private val galdaLor: Double,
    private val startTime: Long,
    private val placement: String,
    private val ad: InterstitialAd,
    private val request: InterstitialRequest,
    private val completed: AtomicBoolean,
    private val continuation: CancellableContinuation<BidRequestResult<InterstitialModel>>
) : SimpleInterstitialListener() {
    override fun onAdLoaded(ad: InterstitialAd) {
        val auctionResult = ad.getAuctionResult()
        // Without an auction result the price falls back to minPrice, while the floor recorded
        // below stays the requested galdaLor.
        val bid = (auctionResult as h1?)?.c ?: adConfig.minPrice

        val baseAdInfo = BaseAdInfo(
            adType = loader.placement,
            id = adConfig.impressionId,
            priceValue = bid,
            floor = DoubleBox(galdaLor),
            timeout = startTime,
            createdAt = loader.clock.now(),
            network = loader.provider.adNetwork,
            networkPlacement = placement,
            medId = (ad.getAuctionResult() as h1?)?.e,
            creativeId = (ad.getAuctionResult() as h1?)?.b
        )
        val logger = InterstitialEventLogger(
            baseAdInfo,
            true,
            loader.settings
        )
        val bidAd = BidMachineInterstitial(baseAdInfo, logger, ad, request)

        val result = loader.successResult(
            placement,
            DoubleBox(galdaLor),
            bid,
            bidAd
        )
        // Clearing the flag means a later cancellation no longer destroys the ad, which now
        // belongs to the BidMachineInterstitial.
        completed.set(false)
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    override fun onAdLoadFailed(ad: InterstitialAd, error: BMError) {
        // The flag is still true unless onAdLoaded ran first; if it did, the wrapper owns the ad
        // and it is not destroyed here.
        if (completed.get()) {
            this.ad.setListener(null)
            this.ad.destroy()
        }
        val type = BidMachineErrorMapper.mapError(error)
        val errorBid = error.a.toString()
        val result = loader.errorResult(placement, type, errorBid)
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
