/*
 * Receives the outcome of one banner load and resumes the waiting coroutine, if it is still
 * active, with an error or a success result. On failure it runs the shared cleanup while the
 * loading flag is still set, so the view is destroyed. On success it builds the ad info and
 * impression tracker, hands the view to a new ApplovinBannerAd, and clears the flag before
 * resuming.
 */
package app.applovin

import ads.banner.BannerBaseBidParams
import app.data.model.BidRequestResult
import app.banner3.BannerHolder
import app.impression.BaseAdInfo
import app.impression.BidMediationType
import app.banner3.AuctionParams
import app.banner3.BannerContainer2
import app.ads.banner.BannerImpressionTracker
import app.ads.config.BidType
import app.value.DoubleBox
import ads.max.AdNetworkMapper
import ads.max.MaxAdUtils
import applovin.toAdError
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.lorrafen.ads.AdNetwork
import kotlinx.coroutines.CancellableContinuation
import maxbanner.BaseAdViewListener
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlin.coroutines.resume

internal class ApplovinBannerLoadCallback(
    private val loader: ApplovinBannerLoader,
    private val request: BannerBaseBidParams,
    private val galdaLor: Double,
    private val requestTime: Long,
    private val adUnitId: String,
    private val placement: AuctionParams,
    private val container: BannerContainer2,
    private val adView: MaxAdView,
    private val loading: AtomicBoolean,
    private val continuation: CancellableContinuation<BidRequestResult<BannerHolder>>,
) : BaseAdViewListener() {
    override fun onAdLoadFailed(failedAdUnitId: String, error: MaxError) {
        if (loader.logger.isEnabled) {
            loader.logger.logger.log(Level.INFO, "[ApplovinBanner] Loading failed with error: ${error.code}")
        }
        // The flag is still true here, so the view is destroyed, either directly on the main
        // thread or through a posted task.
        ApplovinBannerLoader.destroyIfCancelled(loader, loading, adView)
        val result = loader.errorResult(
            adUnitId,
            toAdError(error),
            error.code.toString()
        )
        // Only an active coroutine is resumed; a cancelled one has already scheduled its own
        // cleanup.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    override fun onAdLoaded(maxAd: MaxAd) {
        // Revenue is scaled by 1000 to a per-thousand price, so a revenue of 0.002 gives 2.0.
        val price = maxAd.revenue * 1000.0
        val info = BaseAdInfo(
            adType = loader.placement,
            id = request.impressionId,
            priceValue = price,
            floor = DoubleBox(galdaLor),
            timeout = requestTime,
            createdAt = loader.clock.now(),
            network = AdNetworkMapper.toAdNetwork(maxAd.networkName).takeIf { it != AdNetwork.Unknown }
                ?: AdNetwork.AsIs(maxAd.networkName),
            networkPlacement = MaxAdUtils.getPricePointOrPlacement(maxAd),
            adSource = MaxAdUtils.getAdSource(maxAd),
            adUnit = adUnitId,
            defaultMediatorType = when (loader.bidType) {
                BidType.PRE_BID -> BidMediationType.ApplovinIntegrationPreBid
                BidType.POST_BID -> BidMediationType.ApplovinIntegrationPostBid
            }
        )
        val tracker = BannerImpressionTracker(info, placement, true, request, loader.adLogger)
        // The same view is passed as both the shown view and the destroyable view.
        val ad = ApplovinBannerAd(loader.bidType, container, adView, adView, info, tracker)
        val result = loader.successResult(adUnitId, DoubleBox(galdaLor), price, ad)
        // Cleared before resuming so a late cancel handler does not destroy a view that now
        // belongs to the ad.
        // If the coroutine is already gone the flag stays set, so the pending cleanup destroys the view.
        if (!continuation.isActive) return
        loading.set(false)
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
