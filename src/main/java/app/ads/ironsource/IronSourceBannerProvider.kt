/*
 * Loads IronSource demand-only banners and keeps the set of ad units in use, so no unit is loaded
 * twice at once. loadAd reserves the unit and requires a registered container whose context is an
 * Activity. It then creates a banner layout with an IronSourceBannerLoadListener and suspends
 * until that listener resumes the call; each early failure after the reservation releases it.
 * Cancellation and failed loads go through destroyBanner, which acts only while the loading path
 * still owns the banner.
 */
package app.ads.ironsource

import android.app.Activity
import android.os.Handler
import android.os.Looper
import ads.banner.AbstractBannerProvider
import ads.banner.BannerBaseBidParams
import app.ads.utils.isMainThread
import app.data.model.AdErrorType
import app.banner3.BannerHolder
import app.data.model.BidRequestResult
import app.dependencies.Dependencies
import app.value.DoubleBox
import app.viewbinding.isTablet
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout
import java.util.Collections
import java.util.LinkedHashSet
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import app.time.Clock

internal class IronSourceBannerProvider(
    provider: IronSourcePostBidProvider,
    clock: Clock,
    val adsProvider: Dependencies
) : AbstractBannerProvider<String, IronSourcePostBidProvider>(provider, clock) {

    /**
     * Ad units with a loading or live banner; a new request for one of them fails.
     */
    val loadedUnits: MutableSet<String> = Collections.synchronizedSet(LinkedHashSet<String>())

    /**
     * Loading logic
     */
    override suspend fun loadAd(
        waterfall: Pair<DoubleBox, Any>?,
        bidParams: BannerBaseBidParams,
        timeout: Long
    ): BidRequestResult<BannerHolder> {
        if (waterfall == null) {
            return errorResult("", AdErrorType.MISSING_AD_UNIT, null)
        }

        // Example: a waterfall entry of (1.5, "unitA") gives galdaLor 1.5 and ad unit "unitA"; a
        // second request for "unitA" before the first is released fails with INTERNAL_ERROR.
        val galdaLor = waterfall.first.value
        val adUnit = waterfall.second.toString()
        // A unit that is already loading or has a live banner is refused rather than loaded twice.
        if (!loadedUnits.add(adUnit)) {
            return errorResult(adUnit, AdErrorType.INTERNAL_ERROR, null)
        }
        logger.log(Level.CONFIG) { "[IronSourceBanner] process request with galdaLor $galdaLor & adUnit: $adUnit" }

        // When no container is registered, the run block returns from loadAd itself after undoing
        // the reservation made above.
        val container = listener
            ?: run {
                loadedUnits.remove(adUnit)
                return errorResult(adUnit, AdErrorType.NOT_REGISTERED, null)
            }

        return suspendCancellableCoroutine { continuation ->
            val context = container.context
            if (context !is Activity) {
                val result = errorResult(adUnit, AdErrorType.INTERNAL_ERROR, null)
                loadedUnits.remove(adUnit)
                if (continuation.isActive) {
                    continuation.resume(result)
                }
                return@suspendCancellableCoroutine
            }

            val loadingFlag = AtomicBoolean(true)
            // Tablets get the LARGE size; other devices get the standard BANNER size.
            val layout = IronSource.createBannerForDemandOnly(context, if (!context.isTablet) ISBannerSize.BANNER else ISBannerSize.LARGE)
            layout.setBannerDemandOnlyListener(IronSourceBannerLoadListener(this, bidParams, galdaLor, timeout, container.auctionParams, loadingFlag, layout, container, adUnit, continuation))
            IronSource.loadISDemandOnlyBanner(context, layout, adUnit)
            // If the coroutine is cancelled before the listener resumes it, the banner is
            // destroyed and the unit freed, unless loading already succeeded and cleared the flag.
            continuation.invokeOnCancellation(ReleaseBannerAction(layout, this, adUnit, loadingFlag))
        }
    }

    companion object {

        @JvmStatic
        fun destroyBanner(
            layout: ISDemandOnlyBannerLayout,
            provider: IronSourceBannerProvider,
            adUnit: String,
            loadingFlag: AtomicBoolean
        ) {
            // Banner teardown is made on the main thread; from any other thread, the same cleanup
            // is posted to the main looper as BannerDestroyRunnable.
            if (isMainThread()) {
                if (loadingFlag.get()) {
                    layout.removeBannerListener()
                    IronSource.destroyISDemandOnlyBanner(adUnit)
                    provider.loadedUnits.remove(adUnit)
                }
            } else {
                val handler = Handler(Looper.getMainLooper())
                handler.post(BannerDestroyRunnable(layout, provider, adUnit, loadingFlag))
            }
        }
    }
}
