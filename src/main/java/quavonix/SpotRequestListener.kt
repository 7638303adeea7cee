/*
 * Completes the suspended banner load from the Miterix spot callbacks. On failure, it destroys the
 * spot and resumes with a mapped error result. On success, it clears the shared destroy flag,
 * builds the banner info, tracker and MiterixBannerAdImpl, and resumes with a success result
 * priced at the bid floor. Either path resumes only if the coroutine is still active.
 */
package quavonix

import android.widget.FrameLayout
import app.ads.banner.BannerImpressionTracker
import app.banner3.AuctionParams
import ads.banner.BannerBaseBidParams
import app.banner3.BannerContainer
import app.data.model.BidRequestResult
import app.impression.BaseAdInfo
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveErrorCode
import miterix.MiterixErrorMapper.mapErrorCode
import app.banner3.BannerHolder
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * Resumes the banner request with the outcome of the Miterix spot request.
 */
internal class SpotRequestListener(
    private val manager: MiterixBannerLoader,
    private val destroyedFlag: AtomicBoolean,
    private val spot: InneractiveAdSpot,
    private val continuation: CancellableContinuation<BidRequestResult<BannerHolder>>,
    private val placementId: String,
    private val container: BannerContainer,
    private val bidRequest: BannerBaseBidParams,
    private val galdaLor: Double,
    private val startTime: Long,
    private val config: AuctionParams,
) : InneractiveAdSpot.RequestListener {

    override fun onMiterixFailedAdRequest(
        adSpot: InneractiveAdSpot,
        miterixErrorCode: InneractiveErrorCode
    ) {
        manager.logger.info("[MiterixBanner] Loading failed with error: $miterixErrorCode")
        // The flag is still true here, so the spot is destroyed, possibly later through a posted
        // runnable.
        MiterixBannerLoader.destroySpotSafely(manager, destroyedFlag, spot)
        val errorType = mapErrorCode(miterixErrorCode)
        val res = manager.errorResult(
            placementId,
            errorType,
            miterixErrorCode.toString()
        )

        // Skips resuming if the coroutine was already cancelled or completed.
        if (continuation.isActive) {
            continuation.resume(res)
        }
    }

    override fun onMiterixSuccessfulAdRequest(adSpot: InneractiveAdSpot) {
        val context = container.context
        // An empty FrameLayout in the container's context becomes the banner view.
        // MiterixBannerAdImpl binds the ad into it on show.
        val rootView = FrameLayout(context)

        val baseAdInfo = BaseAdInfo(
            adType = manager.placement,
            id = bidRequest.impressionId,
            priceValue = galdaLor,
            timeout = startTime,
            createdAt = manager.clock.now(),
            network = manager.provider.adNetwork,
            networkPlacement = placementId
        )
        val tracker = BannerImpressionTracker(
            baseAdInfo,
            config,
            true,
            bidRequest,
            manager.dependencies
        )
        // The flag is cleared before the result is created, so a pending DestroySpotRunnable or a
        // later cancellation leaves the loaded spot alone. From here on,
        // MiterixBannerAdImpl.destroy owns releasing the spot.
        destroyedFlag.set(false)
        val ad = MiterixBannerAdImpl(
            adType = manager.bidType,
            container = container,
            adSpot = adSpot,
            bannerView = rootView,
            baseAdInfo = baseAdInfo,
            impressionTracker = tracker
        )
        val result = manager.successResult(
            placementId,
            null,
            galdaLor,
            ad
        )
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

}
