/*
 * Runs one Amazon banner bid and load, then resumes the waiting continuation with either a Success
 * holding an AmazonBannerAd or an error result. run() fetches a bid through the owner's
 * bidTracker. On success it creates a DTBAdView on the shared listener proxy and records it in
 * viewRef so the loader's cleanup can reach it. It then makes a BidLoadCallback the proxy's
 * delegate and starts fetchAd; the callback finishes the request. The loaded flag, viewRef and the
 * proxy are shared with the loader's cleanup helpers.
 */
package ads.amazon2

import android.content.Context
import android.os.Bundle
import android.view.View
import ads.banner.BannerBaseBidParams
import app.ads.banner.BannerImpressionTracker
import app.amazon.toSdkError
import app.ads.amazon.AmazonAdFormat
import app.ads.amazon.AdResponse2
import app.banner3.AuctionParams
import app.banner3.BannerHolder
import app.banner3.BannerContainer
import app.data.model.AdErrorType
import app.data.model.BidRequestResult
import app.impression.BaseAdInfo
import app.value.DoubleBox
import com.amazon.device.ads.DTBAdNetwork
import com.amazon.device.ads.DTBAdNetworkInfo
import com.amazon.device.ads.DTBAdView
import com.amazon.device.ads.SDKUtilities
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import java.util.concurrent.atomic.AtomicBoolean

internal class BidLoadContinuation(
    private val owner: AmazonBannerLoader,
    private val adUnit: String,
    private val context: Context,
    private val adViewListenerProxy: AmazonBannerListenerProxy,
    private val loaded: AtomicBoolean,
    private val viewRef: Ref.ObjectRef<DTBAdView?>,
    private val baseBidParams: BannerBaseBidParams,
    private val timeout: Long,
    private val requestParams: AuctionParams,
    private val bannerContainer: BannerContainer,
    private val floorValue: Double,
    private val cont: CancellableContinuation<BidRequestResult<BannerHolder>>
) {

    /**
     * Suspends only while the bid is fetched. In the success branch it returns as soon as fetchAd
     * is started, and the continuation is resumed later from BidLoadCallback.
     */
    suspend fun run() {
        val bidTracker = owner.bidTracker
        bidTracker.fetchBid(AmazonAdFormat.BANNER, adUnit, DTBAdNetworkInfo(DTBAdNetwork.CUSTOM_MEDIATION)).also {
            when (it) {
                is AdResponse2.Success -> {
                    // This price-point string serves as the key into the price-point map and is
                    // also passed on as amazonCpmKey.
                    val cpm = SDKUtilities.getPricePoint(it.adResponse)
                    val bidInfo = SDKUtilities.getBidInfo(it.adResponse)

                    // A missing key still gives a string, because toString on a null lookup yields
                    // "null".
                    val amznp = it.adResponse.defaultDisplayAdsRequestCustomParams["amznp"].toString()

                    val adView = DTBAdView(context, adViewListenerProxy)
                    // Stored before loading starts, so a cleanup that runs on cancellation can
                    // reach the view created here.
                    viewRef.element = adView

                    // When the price-point map has no entry for cpm, 0.1 is kept; this number
                    // becomes the ad's price and its DoubleBox price.
                    var floor = 0.1
                    bidTracker.pricePointsProvider().invoke()[cpm]?.let { price ->
                        floor = price
                    }

                    // The delegate must be set before fetchAd, otherwise load callbacks for this
                    // request would not reach the callback.
                    adViewListenerProxy.delegate = BidLoadCallback(
                        owner,
                        baseBidParams,
                        floor,
                        timeout,
                        cpm,
                        amznp,
                        requestParams,
                        loaded,
                        bannerContainer,
                        adView,
                        adViewListenerProxy,
                        adUnit,
                        floorValue,
                        cont
                    )

                    adView.fetchAd(bidInfo)
                }

                is AdResponse2.Fail -> {
                    // This branch does not set viewRef, so it passes whatever view the ref held
                    // before this call.
                    AmazonBannerLoader.cleanupView(owner, loaded, viewRef.element, adViewListenerProxy)

                    val errorType = it.adError.toSdkError()
                    val error = owner.errorResult(
                        adUnit,
                        errorType,
                        it.adError.toString()
                    )

                    // Skips resuming a continuation that has already been cancelled or resumed.
                    if (cont.isActive) {
                        cont.resume(error)
                    }
                }
            }
        }
    }

    /**
     * Despite the parameter names, cpmInUsd receives the floor looked up from the price-point map,
     * amazonCpmKey receives the price-point string, and amazonCpmValue receives the amznp string.
     */
    private class BidLoadCallback(
        private val owner: AmazonBannerLoader,
        private val baseBidParams: BannerBaseBidParams,
        private val cpmInUsd: Double,
        private val timeout: Long,
        private val amazonCpmKey: String,
        private val amazonCpmValue: String,
        private val requestParams: AuctionParams,
        private val loaded: AtomicBoolean,
        private val bannerContainer: BannerContainer,
        private val adView: DTBAdView,
        private val adViewListenerProxy: AmazonBannerListenerProxy,
        private val adUnit: String,
        private val floorValue: Double,
        private val cont: CancellableContinuation<BidRequestResult<BannerHolder>>
    ) : AbstractAmazonBannerListener() {

        override fun onAdLoaded(adView: View?) {
            // The ad info is stamped with the owner's clock at load time and keeps both Amazon
            // strings in its extras for later use.
            val info = BaseAdInfo(
                adType = owner.placement,
                id = baseBidParams.impressionId,
                priceValue = cpmInUsd,
                timeout = timeout,
                createdAt = owner.clock.now(),
                network = owner.provider.adNetwork,
                extras = Bundle().apply {
                    putString("amazonCpmKey", amazonCpmKey)
                    putString("amazonCpmValue", amazonCpmValue)
                }
            )

            val adImpressionTracker = BannerImpressionTracker(
                info,
                requestParams,
                true,
                baseBidParams,
                owner.dependencies
            )

            // ViewCleanupRunnable cleans up only while this flag is true. Clearing it keeps that
            // runnable from tearing down a view that now belongs to the AmazonBannerAd.
            loaded.set(false)
            val ad = AmazonBannerAd(
                adType = owner.bidType,
                info = info,
                adImpressionTracker = adImpressionTracker,
                adView = this.adView,
                listenerProxy = adViewListenerProxy,
                bannerContainer = bannerContainer
            )

            // postValsaNor carries the caller's floorValue, while price carries the value looked
            // up from the price-point map.
            val result = BidRequestResult.Success<BannerHolder>(
                bidType = owner.bidType,
                adNetwork = owner.adNetwork,
                priority = owner.priority,
                adUnit = adUnit,
                postValsaNor = DoubleBox(floorValue),
                price = DoubleBox(cpmInUsd),
                ad = ad
            )

            loaded.set(false)
            if (cont.isActive) {
                cont.resume(result)
            }
        }

        override fun onAdFailed(adView: View?) {
            // Cleans up the view this callback was built with, not the callback's parameter.
            AmazonBannerLoader.cleanupView(owner, loaded, this.adView, adViewListenerProxy)
            // The SDK callback passes only a view and no error detail, so the error type is always
            // UNKNOWN_SDK_ERROR with no message.
            val result = owner.errorResult(adUnit, AdErrorType.UNKNOWN_SDK_ERROR, null)
            if (cont.isActive) {
                cont.resume(result)
            }
        }
    }
}
