/*
 * Completes one pending Ogury banner load. On a load error it destroys the view and resumes the
 * caller with a mapped error. On success it builds the ad info and impression tracker, clears the
 * loading flag, wraps the view in an OguryBannerAd and resumes with a success result. The loading
 * flag is shared with the cancellation handler and decides which side owns the view: while the
 * flag is set, cleanup destroys the view.
 */
package ogury.banner

import app.banner3.BannerContainer
import app.banner3.AuctionParams
import app.data.model.AdErrorType
import app.data.model.BidRequestResult
import app.impression.BaseAdInfo
import app.ads.banner.BannerImpressionTracker
import ads.banner.BannerBaseBidParams
import com.ogury.ad.OguryAdError
import com.ogury.ad.OguryBannerAdView
import kotlinx.coroutines.CancellableContinuation
import ogury2.mapErrorCode
import app.banner3.BannerHolder
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume

internal class OguryBannerLoadListener(
    private val loader: OguryBannerLoader,
    private val adUnit: BannerBaseBidParams,
    private val galdaLor: Double,
    private val requestTimeMillis: Long,
    private val adUnitId: String,
    private val config: AuctionParams,
    private val loading: AtomicBoolean,
    private val adView: OguryBannerAdView,
    private val container: BannerContainer,
    private val continuation: CancellableContinuation<BidRequestResult<BannerHolder>>,
) : OguryBannerDefaultListener() {

    override fun onLoadError(view: OguryBannerAdView, exception: OguryAdError) {
        // The loading flag is still true here, so the view is destroyed, either directly on the
        // main thread or through a posted task.
        OguryBannerLoader.destroyAdView(loader, loading, adView)
        // The error type comes from mapErrorCode, and the message is the numeric error code as
        // text.
        val errorType: AdErrorType = exception.mapErrorCode()
        val message: String = exception.code.toString()
        val result = loader.errorResult(
            adUnitId,
            errorType,
            message,
        )
        // The view is destroyed whether or not the continuation is still active; only the resume
        // is skipped.
        if (continuation.isActive) continuation.resume(result)
    }

    override fun onAdLoaded(view: OguryBannerAdView) {
        val adInfo = BaseAdInfo(
            adType = loader.placement,
            network = loader.provider.adNetwork,
            id = adUnit.impressionId,
            timeout = requestTimeMillis,
            priceValue = galdaLor,
            createdAt = loader.clock.now(),
            networkPlacement = adUnitId,
        )

        // The tracker is built before the activity check below, so it is created even when the
        // result is then dropped.
        val impressionTracker = BannerImpressionTracker(adInfo, config, true, adUnit, loader.dependencies)
        // The view now belongs to the banner, so cancellation must no longer destroy it.
        // If the coroutine is already gone the flag stays set, so the pending cleanup destroys the view.
        if (!continuation.isActive) return
        loading.set(false)

        // Constructing the banner replaces this listener on the view with a click listener, so no
        // further load callbacks reach this object.
        val banner = OguryBannerAd(
            adType = loader.bidType,
            adView = adView,
            adInfo = adInfo,
            impressionTracker = impressionTracker,
            bannerContainer = container,
        )

        val result = loader.successResult(
            adUnitId,
            null,
            galdaLor,
            banner,
        )
        if (continuation.isActive) continuation.resume(result)
    }
}
