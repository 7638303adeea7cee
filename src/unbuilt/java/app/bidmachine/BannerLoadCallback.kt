package app.bidmachine

import ads.banner.BannerBaseBidParams
import app.ads.banner.BannerImpressionTracker
import app.banner3.AuctionParams
import app.data.model.BidRequestResult
import app.impression.BaseAdInfo
import bidmachine2.mapError
import io.bidmachine.banner.c_2
import io.bidmachine.banner.e_2
import io.bidmachine.h1
import io.bidmachine.utils.a_2
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class BannerLoadCallback(
    private val priceConfig: BannerBaseBidParams,
    private val loader: BidMachineBannerLoader,
    private val startTime: Long,
    private val placementId: String,
    private val adSource: AuctionParams,
    private val adView: e_2,
    private val adRequest: c_2,
    private val loadingFlag: AtomicBoolean,
    private val continuation: CancellableContinuation<BidRequestResult>,
    private val galdaLor: Double
) : io.bidmachine.banner.f_2() {

    /**
     * Destroys the view before resuming so the failed banner does not linger in the container.
     */
    override fun onAdLoadFailed(ad: e_2, error: a_2) {
        destroyAdSafely(loader, loadingFlag, adView)

        val err = mapError(error)
        val result = loader.errorResult(
            placementId = placementId,
            error = err,
            errorDescription = error.a.toString()
        )
        // The continuation may already be cancelled or resumed; resuming twice would throw.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    override fun onAdLoaded(ad: e_2) {
        // Falls back to the configured price when the SDK gives no auction result.
        val price = (ad.auctionResult as h1?)?.c ?: priceConfig.price

        val adInfo = BaseAdInfo(
            adType = loader.adType,
            impressionId = priceConfig.impressionId,
            requestStartTime = startTime,
            requestEndTime = loader.clock.now(),
            adNetwork = loader.provider.getAdNetwork(),
            placementId = placementId,
            price = price,
            creativeId = (ad.auctionResult as h1?)?.e,
            externalReferenceId = (ad.auctionResult as h1?)?.b
        )

        val impressionTracker = BannerImpressionTracker(
            adInfo = adInfo,
            auctionParams = adSource,
            enableRefresh = true,
            priceConfig = priceConfig,
            moduleConfig = loader.adConfig
        )

        val bannerAd = BidMachineBannerAd(
            bidType = loader.priorityLevel,
            bannerView = adView,
            adInfo = adInfo,
            impressionTracker = impressionTracker,
            request = adRequest
        )

        // Cleared before resuming so cancellation or a posted destroy afterwards leaves the loaded
        // view alive for the banner.
        loadingFlag.set(false)
        val result = BidRequestResult.Success(
            bidType = loader.priorityLevel,
            adNetwork = loader.adNetwork,
            priority = loader.getPriority(),
            placementId = placementId,
            galdaLor = galdaLor,
            bid = price,
            ad = bannerAd
        )
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

}
