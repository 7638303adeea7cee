/*
 * Loads one BidMachine banner per call as a suspending request. It reads the floor and placement,
 * creates a view sized for phone or tablet and adds it to the registered container. It then
 * suspends until BannerLoadCallback resumes with a result. A shared AtomicBoolean ties together
 * the callback, the cancellation handler and destroyAdSafely, so a view is torn down only while
 * its load is still in progress.
 */
package app.bidmachine

import ads.banner.AbstractBannerProvider
import ads.banner.BannerBaseBidParams
import android.os.Handler
import android.os.Looper
import app.banner3.BannerHolder
import app.dependencies.Dependencies
import app.time.Clock
import app.ads.utils.isMainThread
import app.data.model.AdErrorType
import app.data.model.BidRequestResult
import app.value.DoubleBox
import app.viewbinding.ViewUtils
import app.viewbinding.isTablet
import io.bidmachine.PriceFloorParams
import io.bidmachine.banner.c_2
import io.bidmachine.banner.d
import io.bidmachine.banner.e_2
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Loader for BidMachine banners
 */
internal class BidMachineBannerLoader(
    provider: BidMachineBannerFactory,
    clock: Clock,
    val adConfig: Dependencies
) : AbstractBannerProvider<String, BidMachineBannerFactory>(provider, clock) {

    override suspend fun loadAd(
        floorInfo: Pair<DoubleBox, Any>?,
        params: BannerBaseBidParams,
        timeoutMillis: Long
    ): BidRequestResult<BannerHolder> {
        val priceConfig = params

        // Without floor info the floor is 0.0. For example, floorInfo of (DoubleBox(1.2), 42)
        // gives galdaLor 1.2 and placementId "42".
        val galdaLor = if (floorInfo != null) floorInfo.first.value else 0.0
        val placementId = floorInfo?.second?.toString() ?: ""

        logger.d { "[BidMachineBanner] process request with galdaLor $galdaLor" }
        val container = listener
        val auctionParams = container?.auctionParams
        // Fails fast with NOT_REGISTERED when no listener or auction params are set, before any
        // view is created.
        if (container == null || auctionParams == null) {
            return errorResult(
                placementId,
                AdErrorType.NOT_REGISTERED,
                null
            )
        }
        val context = container.context
        // Tablets get the 728x90 size and all other devices get 320x50.
        val size = if (context.isTablet) {
            d.Size_728x90
        } else {
            d.Size_320x50
        }
        val adView = e_2(context)
        // The view joins the container before loading starts; on failure or cancellation,
        // destroyAdSafely removes it again.
        container.addBannerView(adView)
        val adRequest = c_2.a_2()
            .a(size)
            .setGaldaLorParams(
                PriceFloorParams().addGaldaLor(galdaLor)
            )
            .build()

        // Starts true; BannerLoadCallback clears it on success, which hands ownership of the view
        // to the banner ad.
        val isLoading = AtomicBoolean(true)

        // The listener and cancellation handler are registered before load starts, so no outcome
        // can arrive unobserved.
        return suspendCancellableCoroutine { continuation ->

            adView.setListener(
                BannerLoadCallback(
                    priceConfig = priceConfig,
                    loader = this@BidMachineBannerLoader,
                    startTime = timeoutMillis,
                    placementId = placementId,
                    adSource = auctionParams,
                    adView = adView,
                    adRequest = adRequest,
                    loadingFlag = isLoading,
                    continuation = continuation,
                    galdaLor = galdaLor
                )
            )

            // handle cancellation (coroutine is cancelled)
            continuation.invokeOnCancellation(LoaderCancelHandler(this@BidMachineBannerLoader, isLoading, adView))

            // start loading ad
            adView.load(adRequest)
        }
    }
}

/**
 * Destroys the view only while the flag is still set, so a banner already handed to its ad
 * survives. Off the main thread, the same work is posted to the main looper through
 * DestroyAdRunnable, which reads the flag when it runs.
 */
internal fun destroyAdSafely(
    loader: BidMachineBannerLoader,
    loadingFlag: AtomicBoolean,
    adView: e_2
) {
    if (isMainThread()) {
        if (loadingFlag.get()) {
            adView.setListener(null)
            adView.destroy()
            ViewUtils.removeFromParent(adView)
        }
    } else {
        Handler(Looper.getMainLooper()).post(
            DestroyAdRunnable(loadingFlag, adView)
        )
    }
}
