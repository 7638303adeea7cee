/*
 * Loads an Amazon banner as a suspend call: it checks the request pair and requires a registered
 * listener with auction params, then launches the load in the default scope and suspends until
 * that work resumes the continuation. Each call creates a shared flag, a view holder and a
 * listener proxy. These go both to the load job and to the cancellation handler, so cancelling the
 * caller can stop the job and release the view. View cleanup is done on the main thread, so
 * cleanupView posts the work there when called from elsewhere.
 */
package ads.amazon2

import android.content.Context
import android.os.Handler
import android.os.Looper
import ads.banner.AbstractBannerProvider
import ads.banner.BannerBaseBidParams
import app.ads.utils.isMainThread
import app.coroutines2.AppScopes
import app.data.model.AdErrorType
import app.banner3.BannerHolder
import app.data.model.BidRequestResult
import app.dependencies.Dependencies
import app.time.Clock
import app.value.DoubleBox
import com.amazon.device.ads.DTBAdView
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

internal class AmazonBannerLoader(
    provider: AmazonBidStrategy,
    clock: Clock,
    val dependencies: Dependencies
) : AbstractBannerProvider<String, AmazonBidStrategy>(provider, clock) {

    val bidTracker = provider.fallbackInitializer

    override val canBid: Boolean = false

    override suspend fun loadAd(
        request: Pair<DoubleBox, Any>?,
        bannerBaseBidParams: BannerBaseBidParams,
        timeoutMs: Long,
    ): BidRequestResult<BannerHolder> {
        // A null request fails at once with an empty ad unit, since there is no unit to report.
        if (request == null) return errorResult("", AdErrorType.MISSING_AD_UNIT, null)
        val price: Double = request.first.value
        // The ad unit is whatever the second element prints as; the price is read from the first
        // element's box.
        val adUnit: String = request.second.toString()

        logger.i { "[AmazonBanner] process request with galdaLor $price & adUnit: $adUnit" }

        // The listener is read once into a local, so the null check and every later use see the
        // same instance.
        val currentListener = listener
        val auctionParams = currentListener?.auctionParams

        if (currentListener == null || auctionParams == null) {
            return errorResult(adUnit, AdErrorType.NOT_REGISTERED, null)
        }

        return suspendCancellableCoroutine { cont ->
            val cancellable = AtomicBoolean(true)

            val context: Context = currentListener.context
            val job: Job
            // A mutable holder lets the job publish the view it creates, so the cancellation
            // handler can reach that view later.
            val amazonAd = Ref.ObjectRef<DTBAdView?>()

            val amazonListener = AmazonBannerListenerProxy()
            job = AppScopes.defaultScope.launch {
                BidLoadContinuation(
                    this@AmazonBannerLoader,
                    adUnit,
                    context,
                    amazonListener,
                    cancellable,
                    amazonAd,
                    bannerBaseBidParams,
                    timeoutMs,
                    auctionParams,
                    currentListener,
                    price,
                    cont
                ).run()
            }

            // The handler gets the same job, flag, view holder and proxy as the load, so a
            // cancelled call can cancel the job and release that exact view.
            cont.invokeOnCancellation(
                handler = ViewCleanupCallback(
                    job = job,
                    owner = this,
                    loaded = cancellable,
                    viewRef = amazonAd,
                    listener = amazonListener
                )
            )
        }
    }

    companion object {
        fun cleanupView(
            amazonBannerLoader: AmazonBannerLoader,
            hasSuccessfullyLoaded: AtomicBoolean,
            view: DTBAdView?,
            amazonListener: AmazonBannerListenerProxy,
        ) {
            // On the main thread the view is cleaned up only when the flag is set, and the
            // delegate is cleared first so no callback reaches the old listener.
            if (isMainThread()) {
                if (hasSuccessfullyLoaded.get()) {
                    amazonListener.delegate = null
                    view?.cleanup()
                }
            } else {
                // Off the main thread the view is not touched here; the same flag, proxy and view
                // are posted to the main looper instead.
                Handler(Looper.getMainLooper()).post(
                    ViewCleanupRunnable(
                        loadedFlag = hasSuccessfullyLoaded,
                        listener = amazonListener,
                        adView = view
                    )
                )
            }
        }
    }
}
