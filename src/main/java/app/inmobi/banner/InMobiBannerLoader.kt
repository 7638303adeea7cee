/*
 * Loads one InMobi banner per bid request and suspends until the SDK reports a result. loadAd
 * builds and configures the banner. It then shares a flag, starting true, and a holder for the
 * finished ad between two objects: InMobiLoadListener, which fills the holder and resumes the
 * coroutine, and CancellationHandler, which cleans up if the request is cancelled. The companion's
 * destroyBanner runs destruction on the main thread.
 */
package app.inmobi.banner

import android.os.Handler
import android.os.Looper
import ads.banner.AbstractBannerProvider
import ads.banner.BannerBaseBidParams
import app.banner3.BannerHolder
import app.data.model.AdErrorType
import app.data.model.BidRequestResult
import app.viewbinding.isTablet
import app.ads.utils.isMainThread
import app.dependencies.Dependencies
import app.value.DoubleBox
import app.time.Clock
import com.inmobi.ads.InMobiBanner
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

internal class InMobiBannerLoader(
    provider: BidTypeBannerAdapter,
    clock: Clock,
    val adRequestFactory: Dependencies,
) : AbstractBannerProvider<Long, BidTypeBannerAdapter>(provider, clock) {


    override suspend fun loadAd(
        adResponse: Pair<DoubleBox, Any>?,
        bannerInfo: BannerBaseBidParams,
        requestTime: Long,
    ): BidRequestResult<BannerHolder> {
        val bidInfo = bannerInfo
        // A null response yields a MISSING_AD_UNIT error with an empty placement string, before
        // any SDK work.
        if (adResponse == null) {
            return errorResult("", AdErrorType.MISSING_AD_UNIT, null)
        }

        val galdaLor = adResponse.first.value
        // The second element must be a Long placement id; any other type makes this cast throw
        // ClassCastException.
        val placementId = adResponse.second as Long
        logger.d {
            "[InMobiBanner] process request with galdaLor $galdaLor & " +
                    "placementId: $placementId"
        }

        // Without a listener and its auction params the banner has no container, so NOT_REGISTERED
        // is returned with the placement id.
        val container = listener
        val adContext = container?.auctionParams
            ?: return errorResult(
                placementId.toString(),
                AdErrorType.NOT_REGISTERED,
                null,
            )
        val activityContext = container.context

        val isTablet = activityContext.isTablet
        val banner = InMobiBanner(activityContext, placementId)
        banner.setAnimationType(InMobiBanner.AnimationType.ANIMATION_OFF)
        banner.setEnableAutoRefresh(false)
        // Tablets get 728x90 and other devices 320x50; auto refresh is off, so the SDK does not
        // reload this view by itself.
        banner.setBannerSize(
            if (isTablet) 728 else 320,
            if (isTablet) 90 else 50,
        )


        val loaderRef = this@InMobiBannerLoader
        // Starts true. The load listener sets it false on success, after which destroyBanner and
        // CancellationHandler no longer destroy anything.
        val loadedFlag = AtomicBoolean(true)
        val holder = Ref.ObjectRef<InMobiBannerAd?>()
        return suspendCancellableCoroutine { continuation ->
            val listener = InMobiLoadListener(
                loader = loaderRef,
                placementInfo = bidInfo,
                placementId = placementId,
                galdaLor = galdaLor,
                requestTime = requestTime,
                adContext = adContext,
                loadedFlag = loadedFlag,
                holder = holder,
                banner = banner,
                bannerContainer = container,
                continuation = continuation,
            )
            // Registered before load() is called, so a cancel that arrives while the SDK is still
            // loading still cleans up the banner.
            continuation.invokeOnCancellation(
                CancellationHandler(
                    holder = holder,
                    loader = loaderRef,
                    destroyed = loadedFlag,
                    banner = banner,
                )
            )
            banner.setListener(listener)
            banner.load()
        }
    }

    internal companion object {

        /**
         * Destroy [InMobiBanner] on Main thread.
         */
        fun destroyBanner(
            loader: InMobiBannerLoader,
            destroyed: AtomicBoolean,
            banner: InMobiBanner,
        ) {
            // Off the main thread the destroy is posted to the main looper, and BannerRunnable
            // reads the flag when it runs, not at post time.
            if (isMainThread()) {
                if (destroyed.get()) {
                    banner.destroy()
                }
            } else {
                Handler(Looper.getMainLooper()).post(
                    BannerRunnable(
                        destroyed = destroyed,
                        banner = banner,
                    )
                )
            }
        }
    }
}
