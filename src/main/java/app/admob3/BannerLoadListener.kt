/*
 * Receives the AdMob load outcome for one banner request and resumes the loader's suspended call
 * with it. On success it builds the ad info. It uses the adapter that filled when the response has
 * adapter responses, and the loader's provider otherwise. It then wraps the view in an
 * AdMobBannerBid with an impression tracker, clears pending and resumes with a success result. On
 * failure it tears the view down and resumes with a mapped error.
 */
package app.admob3

import app.ads.config.BidType
import app.impression.BidMediationType
import app.ads.utils.resolvePlacement
import app.data.model.BidRequestResult
import admob.LoadErrorMapper
import ads.banner.BannerBaseBidParams
import app.impression.AdSourceInfo
import app.impression.BaseAdInfo
import app.ads.banner.BannerImpressionTracker
import app.banner3.AuctionParams
import app.banner3.BannerHolder
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume

internal class BannerLoadListener(
    private val adView: AdView,
    private val loader: AdMobBannerLoader,
    private val request: BannerBaseBidParams,
    private val adUnitId: String,
    private val galdaLor: Double,
    private val requestTime: Long,
    private val registration: AuctionParams,
    private val pending: AtomicBoolean,
    private val continuation: CancellableContinuation<BidRequestResult<BannerHolder>>
) : AdListener() {

    override fun onAdLoaded() {
        val responseInfo = adView.responseInfo
        val adapterResponses = responseInfo?.adapterResponses
        val bidInfo: BaseAdInfo

        // When adapter responses are present, the network and placement come from the adapter that
        // filled, and the mediator type follows the loader's bid type.
        if (responseInfo != null && adapterResponses != null && adapterResponses.isNotEmpty()) {
            val loadedAdapterResponseInfo = this.adView.responseInfo?.loadedAdapterResponseInfo
            val credentials = loadedAdapterResponseInfo?.credentials
            // A class_name entry in the adapter credentials wins over the adapter class name.
            val className = credentials?.getString("class_name") ?: loadedAdapterResponseInfo?.adapterClassName
            val adSourceInfo = AdSourceInfo.AdNetworkMapper.lookup(loadedAdapterResponseInfo?.adSourceName, className)

            bidInfo = BaseAdInfo(
                loader.placement,
                request.impressionId,
                galdaLor,
                timeout = requestTime,
                createdAt = loader.clock.now(),
                network = AdSourceInfo.AdNetworkMapper.toAdNetwork(adSourceInfo),
                networkPlacement = if (loadedAdapterResponseInfo != null) resolvePlacement(
                    loadedAdapterResponseInfo, adSourceInfo, adUnitId
                ) else null,
                creativeId = this.adView.responseInfo?.responseId,
                medId = adUnitId,
                defaultMediatorType = when (loader.bidType) {
                    BidType.PRE_BID -> BidMediationType.AdmobMediationPreBid
                    BidType.POST_BID -> BidMediationType.AdmobMediationPostBid
                }
            )
        } else {
            // Without adapter responses, the network comes from the provider and the placement is
            // the ad unit id. medId and the mediator type are not passed.
            bidInfo = BaseAdInfo(
                loader.placement,
                request.impressionId,
                galdaLor,
                timeout = requestTime,
                createdAt = loader.clock.now(),
                network = loader.provider.adNetwork,
                networkPlacement = adUnitId,
                creativeId = this.adView.responseInfo?.responseId
            )
        }

        val tracker = BannerImpressionTracker(bidInfo, registration, true, request, loader.cacheConfig)
        // Cleared before the view goes to the bid, so a later cancellation or destroyViewSafely
        // call leaves the view alone.
        pending.set(false)
        
        val postBidProvider = loader.provider
        val logger = postBidProvider.wrapper.adMobLogger
        val bid = AdMobBannerBid(loader.bidType, adView, bidInfo, logger, tracker)

        val result = loader.successResult(adUnitId, null, galdaLor, bid)
        // Resumes only while active. After cancellation the result is dropped, but the view is not
        // destroyed because pending is already false.
        if (continuation.isActive) continuation.resume(result)
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        // pending is still true here, so the failed view is destroyed and detached on the main
        // thread.
        AdMobBannerLoader.destroyViewSafely(loader, pending, adView)
        val adErrorType = LoadErrorMapper.toAdError(loadAdError)
        // The SDK error code is kept as a string alongside the mapped error type.
        val failedResult = loader.errorResult(adUnitId, adErrorType, loadAdError.code.toString())
        if (continuation.isActive) continuation.resume(failedResult)
    }
}
