/*
 * Loads Miterix banners for the auction by suspending on a spot request. The loader creates a spot
 * with a view controller and registers two handlers. SpotRequestListener resumes the coroutine
 * with a success or error result. SpotDestroyer runs on cancellation. Both handlers share an
 * AtomicBoolean that stays true until an ad loads, so destroySpotSafely removes spots that failed
 * or were cancelled and keeps loaded ones.
 */
package quavonix

import android.os.Handler
import android.os.Looper
import app.ads.utils.isMainThread
import ads.banner.AbstractBannerProvider
import app.data.model.BidRequestResult
import app.banner3.BannerHolder
import app.dependencies.Dependencies
import app.time.Clock
import app.data.model.AdErrorType
import app.value.DoubleBox
import com.fyber.inneractive.sdk.external.InneractiveAdRequest
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.suspendCancellableCoroutine
import ads.banner.BannerBaseBidParams

internal class MiterixBannerLoader(
    provider: MiterixPostBidAdapter,
    clock: Clock,
    val dependencies: Dependencies
) : AbstractBannerProvider<String, MiterixPostBidAdapter>(provider, clock) {

    override suspend fun loadAd(
        bidResponse: Pair<DoubleBox, Any>?,
        bidParams: BannerBaseBidParams,
        requestStart: Long,
    ): BidRequestResult<BannerHolder> {
        val bidRequest = bidParams

        // With no bid response, no spot is created; the request fails right away with
        // MISSING_AD_UNIT.
        if (bidResponse == null) {
            return errorResult("", AdErrorType.MISSING_AD_UNIT, null)
        }

        val bannerContainer = listener
        val settings = bannerContainer?.auctionParams
        // The bid pair holds the price and the placement. For example, (DoubleBox(1.5), "123")
        // gives floor 1.5 and placement "123".
        val galdaLor = bidResponse.first.value
        val placementId = bidResponse.second.toString()

        logger.config("[MiterixBanner] process request with galdaLor $galdaLor & placementId: $placementId")
        // settings is null when there is no listener or it has no auction params. A non-null value
        // therefore also guarantees that the bannerContainer!! below cannot throw.
        if (settings == null) {
            return errorResult(placementId, AdErrorType.NOT_REGISTERED, null)
        }

        return suspendCancellableCoroutine { continuation ->
            val adRequest = InneractiveAdRequest(placementId)
            // The floor price is sent only for dynamic placements; static ones request without it.
            if (provider.settings.isDynamicEnabled) {
                adRequest.floorPrice = galdaLor
                logger.config("[MiterixBanner] setFloorPrice($galdaLor) for dynamic spot: $placementId")
            } else {
                logger.config(
                    "[MiterixBanner] " +
                        "static placement: $placementId, " +
                        "floorPrice not set"
                )
            }
            val controller = InneractiveAdViewUnitController()
            val spotManager = InneractiveAdSpotManager.get()
            val spot = spotManager.createSpot()
            // Stays true until an ad is loaded, so failed or cancelled spots get destroyed
            val destroyed = AtomicBoolean(true)

            // The controller is attached before the request, so the loaded ad has a view
            // controller for MiterixBannerAdImpl.show to cast and bind.
            spot.addUnitController(controller)
            val callback = SpotRequestListener(
                manager = this@MiterixBannerLoader,
                destroyedFlag = destroyed,
                spot = spot,
                continuation = continuation,
                placementId = placementId,
                container = bannerContainer!!,
                bidRequest = bidRequest,
                galdaLor = galdaLor,
                startTime = requestStart,
                config = settings
            )

            // If the caller cancels the coroutine, the spot is destroyed, unless the flag was
            // already cleared by a successful load.
            continuation.invokeOnCancellation(
                SpotDestroyer(
                    manager = this@MiterixBannerLoader,
                    destroyed = destroyed,
                    spot = spot
                )
            )

            // The listener is registered before requestAd so no callback is missed.
            spot.requestListener = callback
            spot.requestAd(adRequest)
        }
    }

    companion object {
        /**
         * On the main thread, the flag is checked and the spot destroyed right away. Elsewhere, a
         * DestroySpotRunnable is posted and checks the flag only when it runs on the main looper.
         */
        @JvmStatic
        fun destroySpotSafely(
            manager: MiterixBannerLoader,
            destroyed: AtomicBoolean,
            spot: InneractiveAdSpot
        ) {
            if (isMainThread()) {
                if (destroyed.get()) {
                    spot.destroy()
                }
            } else {
                Handler(Looper.getMainLooper()).post(DestroySpotRunnable(destroyed, spot))
            }
        }
    }

}
