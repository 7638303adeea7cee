/*
 * Turns the outcome of one BidMachine rewarded-ad load into a BidRequestResult and resumes the
 * loader's suspended coroutine with it, but only while that coroutine is still active. On success
 * it builds the ad's BaseAdInfo and RewardedEventTracker, wraps the SDK ad in BidMachineRewardedAd
 * and clears the shared loaded flag. Once that flag is cleared, CancellationHandler, which holds
 * the same flag, no longer destroys an ad that has been handed over. On failure it destroys the
 * SDK ad while the flag is still set and reports an error mapped by BidMachineErrorMapper. The ad,
 * request, flag and continuation all come from BidMachineRewardedLoader.loadAd.
 */
package ads.bidmachine2

import app.impression.BaseAdInfo
import app.rewarded.RewardedEventTracker
import ads.rewarded2.DefaultAdResult
import app.rewarded4.RewardedBidParams
import app.data.model.BidRequestResult
import bidmachine2.BidMachineErrorMapper
import com.lorrafen.ads.AdNetwork
import io.bidmachine.h1
import io.bidmachine.models.AuctionResult
import io.bidmachine.rewarded.RewardedAd
import io.bidmachine.rewarded.RewardedRequest
import io.bidmachine.rewarded.SimpleRewardedListener
import io.bidmachine.utils.BMError
import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume

internal class BidLoadCallback(
    placement: RewardedBidParams,
    loader: BidMachineRewardedLoader,
    timeoutMillis: Long,
    placementId: String,
    bidMachineAd: RewardedAd,
    adListenerFactory: RewardedRequest,
    loaded: AtomicBoolean,
    continuation: CancellableContinuation<BidRequestResult<DefaultAdResult>>,
) : SimpleRewardedListener() {
    private val loader: BidMachineRewardedLoader = loader
    private val placementId: String = placementId
    /**
     * Shared with CancellationHandler; it starts true in loadAd and is set to false only in
     * onAdLoaded, after a successful load.
     */
    private val loaded: AtomicBoolean = loaded
    private val bidMachineAd: RewardedAd = bidMachineAd
    private val continuation: CancellableContinuation<BidRequestResult<DefaultAdResult>> =
        continuation
    private val placement: RewardedBidParams = placement
    val timeoutMillis: Long = timeoutMillis
    val adListenerFactory: RewardedRequest = adListenerFactory

    public override fun onAdLoadFailed(ad: RewardedAd, error: BMError) {
        // The flag is still true on failure, so the ad is detached and destroyed here before the
        // error is reported.
        if (this.loaded.get()) {
            bidMachineAd.setListener(null)
            bidMachineAd.destroy()
        }
        val result: BidRequestResult<DefaultAdResult> =
            this.loader.errorResult(this.placementId, BidMachineErrorMapper.mapError(error),
                error.a.toString())
        val continuation: CancellableContinuation<BidRequestResult<DefaultAdResult>> =
            this.continuation
        // A cancelled or already resumed coroutine is no longer active, so a late callback is
        // dropped instead of resuming it.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    public override fun onAdLoaded(ad: RewardedAd) {
        val auctionResult: AuctionResult? = ad.auctionResult
        // When the auction result is missing, the placement's minPrice value is used as the price,
        // and networkPlacement and adSource then stay null.
        val price: Double =
            if ((auctionResult != null)) (auctionResult as h1).c else this.placement.minPrice.value
        val adType = this.loader.placement
        val impressionId = this.placement.impressionId
        val createdAt: Long = this.loader.clock.now()
        val adNetwork: AdNetwork = this.loader.provider.adNetwork
        val auctionResult2: AuctionResult? = ad.auctionResult
        var adSource: String? = null
        val networkPlacement: String? =
            if ((auctionResult2 != null)) (auctionResult2 as h1).e else null
        val auctionResult3: AuctionResult? = ad.auctionResult
        if ((auctionResult3 != null)) adSource = (auctionResult3 as h1).b
        val baseAdInfo: BaseAdInfo = BaseAdInfo(
            adType = adType,
            id = impressionId,
            priceValue = price,
            timeout = createdAt,
            createdAt = this.timeoutMillis,
            network = adNetwork,
            adUnit = this.placementId,
            networkPlacement = networkPlacement,
            adSource = adSource)
        val requestMetrics: RewardedEventTracker = RewardedEventTracker(baseAdInfo,
            true,
            this.loader.requestMetrics)
        val success: BidRequestResult<DefaultAdResult> = this.loader.successResult(this.placementId, null, price, BidMachineRewardedAd(baseAdInfo, requestMetrics, bidMachineAd, this.loader.sessionTracker, this.adListenerFactory))
        // Cleared before resuming, so a cancellation arriving after this point leaves the ad
        // intact; BidMachineRewardedAd now owns it.
        this.loaded.set(false)
        val continuation: CancellableContinuation<BidRequestResult<DefaultAdResult>> = this.continuation
        if (continuation.isActive) {
            continuation.resume(success)
        }
    }
}
