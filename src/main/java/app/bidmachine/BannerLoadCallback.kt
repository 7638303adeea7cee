/*
 * Resolves one pending banner load into a BidRequestResult. On failure it tears the view down and
 * resumes with a mapped error. On success it builds the ad info, impression tracker and
 * BidMachineBannerAd, then resumes with a success result. The loader supplies the clock, network,
 * placement type and result builders. The shared loading flag coordinates teardown with the
 * cancellation path.
 */
package app.bidmachine

import ads.banner.BannerBaseBidParams
import app.ads.banner.BannerImpressionTracker
import app.banner3.AuctionParams
import app.data.model.BidRequestResult
import app.impression.BaseAdInfo
import app.banner3.BannerHolder
import app.value.DoubleBox
import bidmachine2.BidMachineErrorMapper.mapError
import io.bidmachine.banner.c_2
import io.bidmachine.banner.e_2
import io.bidmachine.h1
import io.bidmachine.utils.BMError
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
    private val continuation: CancellableContinuation<BidRequestResult<BannerHolder>>,
    private val galdaLor: Double
) : io.bidmachine.banner.f_2() {

    override fun onAdLoadFailed(ad: e_2, error: BMError) {
        // Teardown runs while the loading flag is still true, so destroyAdSafely really destroys
        // and detaches the view.
        destroyAdSafely(loader, loadingFlag, adView)

        val err = mapError(error)
        val result = loader.errorResult(
            placementId,
            err,
            error.a.toString()
        )
        // The guard skips resuming a continuation that was already cancelled or completed, since a
        // second resume would throw.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    override fun onAdLoaded(ad: e_2) {
        // Falls back to the configured minimum price when there is no auction result or its c
        // value is null. For example, no auction result with a minimum of 0.5 gives a price of
        // 0.5.
        val price = (ad.auctionResult as h1?)?.c ?: priceConfig.minPrice.value

        // The timeout field receives the loader's timeoutMillis argument, passed in as startTime,
        // and createdAt is stamped from the loader's clock when loading finishes.
        val adInfo = BaseAdInfo(
            adType = loader.placement,
            id = priceConfig.impressionId,
            timeout = startTime,
            createdAt = loader.clock.now(),
            network = loader.provider.adNetwork,
            networkPlacement = placementId,
            priceValue = price,
            creativeId = (ad.auctionResult as h1?)?.e,
            medId = (ad.auctionResult as h1?)?.b
        )

        val impressionTracker = BannerImpressionTracker(
            adInfo,
            adSource,
            true,
            priceConfig,
            loader.adConfig
        )

        val bannerAd = BidMachineBannerAd(
            bidType = loader.bidType,
            bannerView = adView,
            adInfo = adInfo,
            impressionTracker = impressionTracker,
            request = adRequest
        )

        // Cleared before resuming so that a later cancellation teardown leaves alone the view that
        // the BidMachineBannerAd now owns.
        loadingFlag.set(false)
        // Reports the request's floor next to the won price.
        val result = loader.successResult(
            placementId,
            DoubleBox(galdaLor),
            price,
            bannerAd
        )
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

}
