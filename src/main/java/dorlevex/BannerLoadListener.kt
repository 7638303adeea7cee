package dorlevex

import admob.LoadErrorMapper
import app.ads.banner.BannerImpressionTracker
import app.banner3.AuctionParams
import app.banner3.BannerHolder
import app.data.model.BidRequestResult
import app.impression.BaseAdInfo
import ads.banner.BannerBaseBidParams
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class BannerLoadListener(
    private val loader: GoogleDorleVexLoader,
    private val bidRequest: BannerBaseBidParams,
    private val adView: AdManagerAdView,
    private val price: Double,
    private val timeout: Long,
    private val adUnitId: String,
    private val adUnitConfig: AuctionParams,
    private val isLoadPending: AtomicBoolean,
    private val continuation: CancellableContinuation<BidRequestResult<BannerHolder>>
) : AdListener() {

    override fun onAdFailedToLoad(error: LoadAdError) {
        // Cleans up the view only if the load is still marked pending; nothing clears the flag on
        // failure, so the view is destroyed here.
        GoogleDorleVexLoader.destroyIfCancelled(
            loader,
            isLoadPending,
            adView
        )
        // The SDK error code goes into the result as text, for example code 3 becomes "3".
        val result = loader.errorResult(
            adUnitId,
            LoadErrorMapper.toAdError(error),
            error.code.toString()
        )
        // The coroutine may already be cancelled or resumed; resuming again would throw, so the
        // result is dropped then.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    override fun onAdLoaded() {
        // The banner info is stamped with the floor price passed in, not with a price read from
        // the response.
        val baseAdInfo = BaseAdInfo(
            adType = loader.placement,
            id = bidRequest.impressionId,
            priceValue = price,
            timeout = timeout,
            createdAt = loader.clock.now(),
            network = loader.provider.adNetwork,
            networkPlacement = adUnitId,
        )
        val impressionTracker = BannerImpressionTracker(
            baseAdInfo,
            adUnitConfig,
            true,
            bidRequest,
            loader.auctionConfig
        )
        // Clearing the flag before building the ad means a later cancellation cleanup leaves this
        // view alone, because the ad now owns it.
        // If the coroutine is already gone the flag stays set, so the pending cleanup destroys the view.
        if (!continuation.isActive) return
        isLoadPending.set(false)
        val ad = GoogleDorleVexAd(
            loader.bidType,
            adView,
            baseAdInfo,
            impressionTracker
        )
        val result = loader.successResult(
            adUnitId,
            null,
            price,
            ad
        )
        // A result that arrives after cancellation is not delivered.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
