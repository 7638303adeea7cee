/*
 * Loads one Ogury 320x50 banner for a bid request and suspends until the view reports a result. It
 * first checks the request and that a banner container is registered. It then creates the view, an
 * AtomicBoolean loading flag set to true, and a load listener that shares both. The cancellation
 * handler and the listener read that flag to decide whether the view is still the loader's to
 * destroy. The companion's destroyAdView is the one cleanup path both of them use.
 */
package ogury.banner

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.ads.utils.isMainThread
import ads.banner.AbstractBannerProvider
import ads.banner.BannerBaseBidParams
import app.data.model.AdErrorType
import app.data.model.BidRequestResult
import app.dependencies.Dependencies
import app.banner3.BannerContainer2
import app.banner3.AuctionParams
import app.value.DoubleBox
import com.ogury.ad.OguryBannerAdSize
import com.ogury.ad.OguryBannerAdView
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.suspendCancellableCoroutine
import app.banner3.BannerHolder
import app.time.Clock

internal class OguryBannerLoader(
    provider: OguryBannerAdapter,
    clock: Clock,
    val dependencies: Dependencies,
) : AbstractBannerProvider<String, OguryBannerAdapter>(provider, clock) {

    companion object {

        // Destroys the view on the main thread unless a banner has already taken it over.
        @JvmStatic
        fun destroyAdView(
            loader: OguryBannerLoader,
            loading: AtomicBoolean,
            adView: OguryBannerAdView,
        ) {
            // Off the main thread, the flag is read later inside the posted task rather than now.
            if (isMainThread()) {
                if (loading.get()) {
                    adView.destroy()
                }
            } else {
                // Each call that is off the main thread creates a new Handler on the main looper.
                Handler(Looper.getMainLooper()).post(DestroyViewRunnable(loading, adView))
            }
        }
    }

    override suspend fun loadAd(
        adRequest: Pair<DoubleBox, Any>?,
        adUnit: BannerBaseBidParams,
        timeOut: Long,
    ): BidRequestResult<BannerHolder> {
        // A null request fails as MISSING_AD_UNIT with an empty id before any view is created.
        if (adRequest == null) {
            return errorResult(
                "",
                AdErrorType.MISSING_AD_UNIT,
                null,
            )
        }

        val galdaLor: Double = adRequest.first.value
        val adUnitId: String = adRequest.second.toString()
        logger.log(Level.CONFIG) { "[OguryBanner] process request with galdaLor $galdaLor & adUnitId: $adUnitId" }
        // listener is the registered banner container. Without one, the request fails as
        // NOT_REGISTERED, carrying the already parsed ad unit id, and no view is created.
        val adContainer: BannerContainer2 = listener ?: run {
            val errorType: AdErrorType = AdErrorType.NOT_REGISTERED
            return errorResult(
                adUnitId,
                errorType,
                null,
            )
        }

        // The auction params are read before suspending and handed to the listener for the
        // impression tracker.
        val config: AuctionParams = adContainer.auctionParams
        return suspendCancellableCoroutine { continuation ->

            val context: Context = adContainer.context
            // The size is always SMALL_BANNER_320x50, whatever the request contains.
            val adView = OguryBannerAdView(context, adUnitId, OguryBannerAdSize.SMALL_BANNER_320x50)
            val loading = AtomicBoolean(true)
            val loadListener = OguryBannerLoadListener(
                loader = this,
                adUnit = adUnit,
                galdaLor = galdaLor,
                requestTimeMillis = timeOut,
                adUnitId = adUnitId,
                config = config,
                loading = loading,
                adView = adView,
                container = adContainer,
                continuation = continuation,
            )
            // Installed before load, so a cancellation at any point after the view exists destroys
            // it while loading is still true.
            continuation.invokeOnCancellation(DestroyViewOnCancel(this, loading, adView))

            // The listener is set before load is called, so that the view's load callbacks reach
            // it.
            adView.setListener(loadListener)
            adView.load()
        }
    }
}
