/*
 * Loads one Pangle banner for a bid. It reads the price and the placement id from the response,
 * checks that a container with auction parameters is registered, and then suspends on the SDK load
 * until PangleBannerLoadCallback resumes it. Each call creates its own loading flag and ad holder.
 * The callback and the cancellation handler share both.
 */
package app.pangle

import android.os.Handler
import android.os.Looper
import ads.banner.AbstractBannerProvider
import ads.banner.BannerBaseBidParams
import app.ads.utils.isMainThread
import app.banner3.BannerHolder
import app.data.model.AdErrorType
import app.data.model.BidRequestResult
import app.dependencies.Dependencies
import app.value.DoubleBox
import app.viewbinding.isTablet
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine
import app.time.Clock

internal class PangleBannerLoader(
    provider: PangleBannerBidder,
    clock: Clock,
    val dependencies: Dependencies,
) : AbstractBannerProvider<String, PangleBannerBidder>(provider, clock) {

    override suspend fun loadAd(
        responseParts: Pair<DoubleBox, Any>?,
        bidParams: BannerBaseBidParams,
        timeoutMillis: Long,
    ): BidRequestResult<BannerHolder> {
        // With no response parts there is no placement id, so the error carries an empty one.
        if (responseParts == null)
            return errorResult("", AdErrorType.MISSING_AD_UNIT, null)

        val container = listener
        val adUnit = container?.auctionParams
        val galdaLor = responseParts.first
        // The second part can be of any type. Its toString value is used as the placement id.
        val placementId = responseParts.second.toString()
        logger.log(Level.CONFIG) {
            "[PangleBanner] process request " +
                "with galdaLor $galdaLor & placementId: $placementId"
        }

        // This check runs after logging, so the placement id still shows in the log.
        if (container == null || adUnit == null)
            return errorResult(placementId, AdErrorType.NOT_REGISTERED, null)

        return suspendCancellableCoroutine { continuation ->
            val loading = AtomicBoolean(true)
            // Tablets request 728×90, and all other devices request 320×50.
            val bannerSize = if (container.context.isTablet) {
                PAGBannerSize.BANNER_W_728_H_90
            } else {
                PAGBannerSize.BANNER_W_320_H_50
            }
            val request = PAGBannerRequest(bannerSize)
            val adHolder = Ref.ObjectRef<PAGBannerAd>()
            PAGBannerAd.loadAd(
                placementId, request,
                PangleBannerLoadCallback(
                    owner = this, loading = loading, continuation = continuation,
                    placementId = placementId, adHolder = adHolder, request = bidParams,
                    galdaLor = galdaLor, timeoutMillis = timeoutMillis,
                    adUnit = adUnit, container = container
                )
            )
            // If cancellation comes before the ad is stored, the holder is null and nothing is
            // destroyed here. The callback then destroys the ad itself.
            continuation.invokeOnCancellation {
                destroyIfLoading(loading, adHolder.element)
            }
        }
    }

    companion object {

        /**
         * On the main thread the flag is checked immediately. Otherwise the check is posted to the
         * main looper, so it reads the flag at the time the post runs. A null ad is skipped.
         */
        @JvmStatic
        fun destroyIfLoading(loading: AtomicBoolean, ad: PAGBannerAd?) {
            if (isMainThread()) {
                if (loading.get()) {
                    ad?.destroy()
                }
            } else {
                Handler(Looper.getMainLooper()).post {
                    if (loading.get()) {
                        ad?.destroy()
                    }
                }
            }
        }

    }

}
