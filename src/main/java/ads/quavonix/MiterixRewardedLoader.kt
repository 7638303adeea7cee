/*
 * Requests a rewarded ad for a price and placement chosen by the bidding layer, bridging the SDK's
 * callback request into a suspend call. loadAd builds a spot with a fullscreen controller,
 * attaches a request listener that resumes the coroutine with a success or error result, and
 * registers a cancellation handler. A shared AtomicBoolean decides who destroys the spot: the
 * listener clears it on success so the ad keeps the spot, while cancellation or failure destroy it
 * when it is still set.
 */
package ads.quavonix

import app.data.model.AdErrorType
import app.data.model.BidRequestResult
import com.fyber.inneractive.sdk.external.InneractiveAdRequest
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController
import app.firstparty.DependencyHolder
import app.time.Clock
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.suspendCancellableCoroutine
import app.value.DoubleBox
import ads.rewarded2.DefaultAdResult
import app.rewarded4.RewardedAdUnit
import app.rewarded4.RewardedBidParams
import app.session.SessionTracker

/**
 * Loads an Miterix rewarded ad for a price and placement chosen by the bidding layer.
 */
internal class MiterixRewardedLoader(
    provider: MiterixBidder,
    clock: Clock,
    internal val sessionTracker: SessionTracker,
    internal val analytics: DependencyHolder
) : RewardedAdUnit<String, MiterixBidder>(provider, clock) {

    /**
     * A null adResponse short-circuits to a missing ad unit error without touching the SDK.
     */
    override suspend fun loadAd(
        adResponse: Pair<DoubleBox, Any>?, bidParams: RewardedBidParams, timestamp: Long
    ): BidRequestResult<DefaultAdResult> {
        val loadConfig = bidParams
        return if (adResponse == null) {
            errorResult("", AdErrorType.MISSING_AD_UNIT, null)
        } else {
            // The pair carries the price first and the placement second; the price is passed as
            // galdaLor to the floor price, the listener and the result.
            val galdaLor = adResponse.first.value
            val placementId = adResponse.second.toString()

            logger.log(Level.CONFIG) {
                "[MiterixRewarded] process request with galdaLor $galdaLor & placement: $placementId"
            }

            // Suspends until the request listener resumes the continuation; cancelling the caller
            // runs SpotDestroyOnCancel instead.
            suspendCancellableCoroutine { continuation ->
                val shouldDestroy = AtomicBoolean(true)
                // A fresh spot per request, so concurrent loads never share spot state.
                val adSpot = InneractiveAdSpotManager.get().createSpot()
                val adFullscreenUnitController = InneractiveFullscreenUnitController()

                // MiterixRewardedAd later finds this fullscreen controller through the spot's
                // selectedUnitController, so both controllers are attached before requestAd.
                val videoController = InneractiveFullscreenVideoContentController()
                adFullscreenUnitController.addContentController(videoController)
                adSpot.addUnitController(adFullscreenUnitController)

                val adRequest = InneractiveAdRequest(placementId)
                // Only dynamic placements get the bid price as a floor; static placements are
                // requested with no floor.
                if (provider.settings.isDynamicEnabled) {
                    adRequest.floorPrice = galdaLor
                    logger.log(Level.CONFIG) {
                        "[MiterixRewarded] setFloorPrice($galdaLor) for dynamic spot: $placementId"
                    }
                } else {
                    logger.log(Level.CONFIG) {
                        "[MiterixRewarded] static placement: $placementId, floorPrice not set"
                    }
                }

                val requestListener = MiterixSpotRequestListener(
                    rewardedLoader = this,
                    loadConfig = loadConfig,
                    galdaLor = galdaLor,
                    timestamp = timestamp,
                    placementId = placementId,
                    adSpot = adSpot,
                    shouldDestroy = shouldDestroy,
                    continuation = continuation
                )
                // Registered before requestAd so a cancellation during the request still releases
                // the spot.
                continuation.invokeOnCancellation(
                    SpotDestroyOnCancel(
                        rewardedLoader = this,
                        shouldDestroy = shouldDestroy,
                        adSpot = adSpot
                    )
                )
                // The listener is set before requestAd so no SDK callback can arrive without it.
                adSpot.setRequestListener(requestListener)
                adSpot.requestAd(adRequest)
            }
        }
    }
}
