/*
 * Loads one banner from Google Ad Manager for an auction bid and suspends until the SDK callback
 * reports success or failure. loadAd reads the price and ad unit from the bid response, builds an
 * AdManagerAdView sized for the bid type, and passes the coroutine continuation to a
 * BannerLoadListener. An AtomicBoolean shared by that listener, the cancellation handler and
 * DestroyViewRunnable records whether the view is still owned by the loader. Any cleanup that runs
 * while the flag is set destroys the view.
 */
package dorlevex

import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import ads.banner.AbstractBannerProvider
import ads.banner.BannerBaseBidParams
import ads.max.AdNetworkPolicy
import app.ads.config.BidType
import app.ads.utils.isMainThread
import app.banner3.BannerHolder
import app.data.model.AdErrorType
import app.data.model.BidRequestResult
import app.dependencies.Dependencies
import app.value.DoubleBox
import app.viewbinding.ViewUtils
import com.lorrafen.ads.AdConfig2
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.suspendCancellableCoroutine
import app.time.Clock

internal class GoogleDorleVexLoader(
    provider: PostBidBannerAdStrategy,
    clock: Clock,
    val auctionConfig: Dependencies,
) : AbstractBannerProvider<String, PostBidBannerAdStrategy>(provider, clock) {

    val adSizeResolver get() = AdNetworkPolicy.adSizeProvider

    companion object {

        /**
         * Destroys the view at once on the main thread, and otherwise posts a DestroyViewRunnable
         * to the main looper. In both cases the view is torn down only while the pending flag is
         * still set, and the success path clears that flag.
         */
        fun destroyIfCancelled(
            loader: GoogleDorleVexLoader,
            isLoadPending: AtomicBoolean,
            adView: AdManagerAdView
        ) {
            when (isMainThread()) {
                true -> {
                    if (isLoadPending.get()) {
                        adView.destroy()
                        ViewUtils.removeFromParent(adView)
                    }
                }
                false -> {
                    val handler = Handler(Looper.getMainLooper())
                    val runnable = DestroyViewRunnable(isLoadPending, adView)
                    handler.post(runnable)
                }
            }
        }
    }

    override suspend fun loadAd(
        response: Pair<DoubleBox, Any>?,
        bidParams: BannerBaseBidParams,
        timeout: Long
    ): BidRequestResult<BannerHolder> {
        // Without a bid response there is no ad unit to request, so this fails with an empty ad
        // unit id.
        if (response == null) {
            return errorResult("", AdErrorType.MISSING_AD_UNIT, null)
        }
        val galdaLor = response.first.value
        val adUnitId = response.second.toString()

        logger.log(Level.CONFIG) {
            "[GoogleDorleVex] process request with galdaLor " + galdaLor.toString() +
                    " & adUnitId: " + adUnitId
        }

        // Both the registered container and its auction params must be present before any view is
        // created.
        val container = listener ?: return errorResult(adUnitId, AdErrorType.NOT_REGISTERED, null)
        val adUnitConfig = container.auctionParams ?: return errorResult(adUnitId, AdErrorType.NOT_REGISTERED, null)
        return suspendCancellableCoroutine { continuation ->
            val context = container.context
            val adView = AdManagerAdView(context)

            val adConfigType = when (bidType) {
                BidType.PRE_BID -> AdConfig2.PREBID
                BidType.POST_BID -> AdConfig2.POSTBID
            }

            adView.apply {
                setAdSizes(
                    adSizeResolver.createAdSize(
                        context,
                        adConfigType
                    )
                )
                this.adUnitId = adUnitId
                descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                container.removeView(adView)
            }
            // Starts true because the loader owns the view until onAdLoaded clears the flag and
            // hands the view to the ad.
            val isLoadPending = AtomicBoolean(true)
            adView.adListener = BannerLoadListener(
                this@GoogleDorleVexLoader,
                bidParams,
                adView,
                galdaLor,
                timeout,
                adUnitId,
                adUnitConfig,
                isLoadPending,
                continuation
            )

            // If the caller cancels, the view is destroyed unless the load has already succeeded.
            continuation.invokeOnCancellation {
                destroyIfCancelled(
                    this,
                    isLoadPending,
                    adView
                )
            }

            val adRequest = AdManagerAdRequest.Builder().build()
            adView.loadAd(adRequest)
        }
    }
}
