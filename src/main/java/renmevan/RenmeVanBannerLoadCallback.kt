/*
 * Handles the HyBid load outcome for one banner request and resumes the loader's coroutine. On
 * load, it builds impression info and a tracker, clears the pending flag and hands the view to a
 * new RenmeVanBannerAd. On failure, it first sends the view to destroyAdView and then maps the
 * error. The continuation is resumed only while it is still active.
 */
package renmevan

import ads.banner.BannerBaseBidParams
import ads.pubnative.mapError
import app.banner3.BannerHolder
import app.banner3.AuctionParams
import app.banner3.BannerContainer
import app.banner3.BannerContainer2
import app.data.model.BidRequestResult
import app.impression.BaseAdInfo
import app.ads.banner.BannerImpressionTracker
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import net.pubnative.lite.sdk.HyBidError
import net.pubnative.lite.sdk.views.HyBidAdView

internal class RenmeVanBannerLoadCallback(
    val provider: RenmeVanBannerLoader,
    val request: BannerBaseBidParams,
    val bid: Double,
    val timeout: Long,
    val placementId: String,
    val position: AuctionParams,
    val isActive: AtomicBoolean,
    bannerContainer: BannerContainer2,
    val adView: HyBidAdView,
    val listener: DelegatingBannerListener,
    val continuation: CancellableContinuation<BidRequestResult<BannerHolder>>,
) : BaseBannerListener() {

    /**
     * Kept as the BannerContainer type that RenmeVanBannerAd takes, assigned from the
     * BannerContainer2 passed in.
     */
    val bannerContainer: BannerContainer = bannerContainer

    override fun onAdLoaded() {
        val adInfo = BaseAdInfo(
            adType = provider.placement,
            id = request.impressionId,
            priceValue = bid,
            timeout = timeout,
            createdAt = provider.clock.now(),
            network = provider.provider.adNetwork,
            networkPlacement = placementId
        )

        val eventTracker = BannerImpressionTracker(
            adInfo,
            position,
            true,
            request,
            provider.deps
        )

        // Cleared before the ad is built, so a later cancellation that reaches destroyAdView on
        // the main thread no longer destroys a view the banner ad now owns.
        isActive.set(false)

        // Building the ad also moves the delegating listener's target from this callback to the
        // ad's own listener.
        val bannerAd = RenmeVanBannerAd(provider.bidType, adInfo, eventTracker, adView, listener, bannerContainer)

        val result = provider.successResult(placementId, null, bid, bannerAd)
        if (continuation.isActive) continuation.resume(result)
    }

    override fun onAdLoadFailed(error: Throwable?) {
        // On the main thread this destroys the view right away if it is still pending; from other
        // threads the cleanup is posted to the main looper.
        RenmeVanBannerLoader.destroyAdView(provider, isActive, adView, listener)

        val adTypeError = error.mapError()
        // Only a HyBidError yields an SDK code. A HyBidError with code 2 reports "2", while any
        // other throwable, or a null error, reports null.
        val sdkError = if (error is HyBidError) {
            error.errorCode?.code?.toString()
        } else {
            null
        }
        val result = provider.errorResult(placementId, adTypeError, sdkError)
        if (continuation.isActive) continuation.resume(result)
    }
}
