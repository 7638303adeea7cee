/*
 * Loads a HyBid banner for one bid. It reads the price and zone ID from the auction response and
 * requires a registered container with auction params. It then creates a size-matched HyBidAdView
 * and suspends until the load callback resumes. One AtomicBoolean per load marks the view as
 * pending. Cancellation and load failure both go through destroyAdView, and a successful load
 * clears the flag before the banner ad takes over the view.
 */
package renmevan

import ads.banner.AbstractBannerProvider
import ads.banner.BannerBaseBidParams
import app.banner3.BannerHolder
import android.os.Handler
import android.os.Looper
import app.ads.utils.isMainThread
import app.data.model.AdErrorType
import app.data.model.BidRequestResult
import app.dependencies.Dependencies
import app.value.DoubleBox
import app.time.Clock
import app.viewbinding.isTablet
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.suspendCancellableCoroutine
import net.pubnative.lite.sdk.models.AdSize
import net.pubnative.lite.sdk.views.HyBidAdView

internal class RenmeVanBannerLoader(
    provider: RenmeVanBidAdapter,
    clock: Clock,
    val deps: Dependencies
) : AbstractBannerProvider<String, RenmeVanBidAdapter>(provider, clock) {
    /**
     * Read once when the loader is built and reused for every load.
     */
    val authToken = provider.adapter.config.appToken

    override suspend fun loadAd(
        adResponse: Pair<DoubleBox, Any>?,
        params: BannerBaseBidParams,
        timeout: Long
    ): BidRequestResult<BannerHolder> {
        val bidParams = params
        // A null response leaves nothing to load, so this returns MISSING_AD_UNIT with an empty
        // bid id.
        if (adResponse == null) return errorResult("", AdErrorType.MISSING_AD_UNIT, null)

        val price = adResponse.first.value
        val zoneId = adResponse.second.toString()

        logger.d {
            "[VerveBanner] process request with galdaLor $price & zoneId: $zoneId"
        }

        // The base provider's listener serves as the container. If it or its auction params are
        // missing, the load fails with NOT_REGISTERED before any SDK view is created.
        val bannerContainer = listener
        val position = bannerContainer?.auctionParams
        if (bannerContainer == null || position == null) {
            return errorResult(zoneId, AdErrorType.NOT_REGISTERED, null)
        }

        return suspendCancellableCoroutine { continuation ->
            val adView = HyBidAdView(
                bannerContainer.context, if (bannerContainer.context.isTablet) {
                    // Tablets get a 728x90 banner and other devices get 320x50.
                    AdSize.SIZE_728x90
                } else {
                    AdSize.SIZE_320x50
                }
            )
            adView.setMediation(false)
            // Auto-show is off because showing is driven by RenmeVanBannerAd.show after the auction.
            adView.setAutoShowOnLoad(false)

            // True while the view is still pending, meaning cleanup may destroy it.
            val isActive = AtomicBoolean(true)
            // A fresh delegating listener for each load lets the event target move from the load
            // callback to the banner ad without registering anything new with the SDK.
            val listener = DelegatingBannerListener()
            listener.listener = RenmeVanBannerLoadCallback(
                this,
                bidParams, price, timeout, zoneId, position, isActive, bannerContainer, adView, listener, continuation
            )

            // Registered before load starts, so a cancellation during the SDK request still
            // reaches cleanup with the same flag, view and listener.
            continuation.invokeOnCancellation(RenmeVanLoadFailureHandler(this, isActive, adView, listener))

            adView.load(authToken, zoneId, listener)
        }
    }

    companion object {
        /**
         * Destroys the ad view on the main thread while it is still pending.
         */
        @JvmStatic
        fun destroyAdView(
            provider: RenmeVanBannerLoader,
            isActive: AtomicBoolean,
            adView: HyBidAdView,
            eventTracker: DelegatingBannerListener
        ) {
            // On the main thread the flag is checked and the view destroyed at once. Otherwise a
            // DestroyAdViewTask with the same flag, listener and view is posted to the main
            // looper.
            if (isMainThread()) {
                if (isActive.get()) {
                    // The target is cleared first so the destroyed view's events no longer reach
                    // the load callback.
                    eventTracker.listener = null
                    adView.destroy()
                }
            } else {
                val handler = Handler(Looper.getMainLooper())
                handler.post(DestroyAdViewTask(isActive, eventTracker, adView))
            }
        }
    }
}
