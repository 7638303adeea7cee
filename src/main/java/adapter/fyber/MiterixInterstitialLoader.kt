/*
 * Loads one Fyber interstitial for a bid. It takes the price and spot id from the supplied pair
 * and builds an ad request, setting the price as floor when the provider's settings enable dynamic
 * pricing. It then suspends until SpotRequestListener resumes it with a success or error result. A
 * shared AtomicBoolean starts true and tells both the cancellation handler and the failure path
 * that the spot still needs destroying. Success clears it, so the spot stays alive with the
 * interstitial.
 */
package adapter.fyber

import app.data.model.AdErrorType
import app.data.model.BidRequestResult
import app.events2.EventComponents
import app.interstitial.InterstitialAd
import app.time.Clock
import app.value.DoubleBox
import com.fyber.inneractive.sdk.external.InneractiveAdRequest
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController
import interstitial3.BaseInterstitialProvider
import interstitial3.InterstitialBidParams
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.suspendCancellableCoroutine

internal class MiterixInterstitialLoader(
    provider: MiterixBidder,
    clock: Clock,
    val settings: EventComponents
) : BaseInterstitialProvider<String, MiterixBidder>(provider, clock) {

    override suspend fun loadAd(ad: Pair<DoubleBox, Any>?, base: InterstitialBidParams, prioritySellerBid: Long): BidRequestResult<InterstitialAd> {
        val request = base
        // A null pair yields a MISSING_AD_UNIT error with an empty ad unit before any SDK work
        // starts.
        ad ?: return errorResult("", AdErrorType.MISSING_AD_UNIT, null)
        val adPrice = ad.first.value
        // For example, a pair of (2.5, 123) gives price 2.5 and spot id "123", because the second
        // element is turned into text with toString.
        val spotId = ad.second.toString()

        val level = Level.CONFIG
        logger.log(level) { "[MiterixInterstitial] process request with galdaLor $adPrice & spotId: $spotId" }

        return suspendCancellableCoroutine { continuation ->
            val completed = AtomicBoolean(true)
            // create spot
            val adRequest = InneractiveAdRequest(spotId)
            val setting = provider.settings
            val isDynamic = setting.isDynamicEnabled
            // Only dynamic spots send the floor; for static placements the price still goes into
            // the result but not into the request.
            if (isDynamic) {
                adRequest.setFloorPrice(adPrice)
                logger.log(level) { "[MiterixInterstitial] setFloorPrice($adPrice) for dynamic spot: $spotId" }
            } else {
                logger.log(level) { "[MiterixInterstitial] static placement: $spotId, floorPrice not set" }
            }

            val unit = InneractiveFullscreenUnitController()
            val spot = InneractiveAdSpotManager.get().createSpot()
            // The unit is attached before requestAd so the spot can return it as its selected
            // controller on success.
            spot.addUnitController(unit)

            // prioritySellerBid is passed as requestTime, which later becomes the ad info timeout.
            val spotRequestListener = SpotRequestListener(
                loader = this,
                placement = request,
                galdaLor = adPrice,
                requestTime = prioritySellerBid,
                spotId = spotId,
                completed = completed,
                continuation = continuation,
                spot = spot
            )
            // This is registered before the request is sent, so a cancellation at any point
            // destroys the spot unless success has already cleared the flag.
            continuation.invokeOnCancellation(SpotDestroyOnError(loader = this, destroyOnError = completed, adSpot = spot))

            //  setup listener
            spot.setRequestListener(spotRequestListener)
            spot.requestAd(adRequest)
        } // end of suspendCancellableCoroutine()
    }
}
