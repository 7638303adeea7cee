/*
 * Receives the outcome of one Pangle banner load and resumes PangleBannerLoader's suspended call
 * with a success or an error result. It shares the loading flag and the ad holder with the
 * loader's cancellation handler. The callback stores the ad before it checks for cancellation, and
 * it clears the flag before resuming.
 */
package app.pangle

import ads.banner.BannerBaseBidParams
import app.ads.banner.BannerImpressionTracker
import app.banner3.BannerContainer2
import app.banner3.BannerHolder
import app.banner3.AuctionParams
import app.logging.BannerLog
import app.data.model.AdErrorType
import app.data.model.BidRequestResult
import app.impression.BaseAdInfo
import app.value.DoubleBox
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation

internal class PangleBannerLoadCallback(
    private val owner: PangleBannerLoader,
    private val loading: AtomicBoolean,
    private val continuation: CancellableContinuation<BidRequestResult<BannerHolder>>,
    private val placementId: String,
    private val adHolder: Ref.ObjectRef<PAGBannerAd>,
    private val request: BannerBaseBidParams,
    private val galdaLor: DoubleBox,
    private val timeoutMillis: Long,
    private val adUnit: AuctionParams,
    private val container: BannerContainer2,
) : PAGBannerAdLoadListener {

    override fun onAdLoaded(ad: PAGBannerAd?) {
        // A null ad is ignored, and the continuation is not resumed by this call.
        if (ad == null)
            return

        adHolder.element = ad
        // A cancellation cleanup that ran before the ad was stored could not destroy it, so it is
        // destroyed here.
        if (!continuation.isActive) {
            loading.set(false)
            ad.destroy()
            return
        }

        // The price comes from the galdaLor box of the bid response, and the creation time comes
        // from the loader's clock.
        val bannerInfo = BaseAdInfo(
            adType = owner.placement,
            id = request.impressionId,
            priceValue = galdaLor.value,
            timeout = timeoutMillis,
            createdAt = owner.clock.now(),
            network = owner.provider.adNetwork,
            networkPlacement = placementId,
        )
        val tracker = BannerImpressionTracker(
            bannerInfo,
            adUnit,
            true,
            request,
            owner.dependencies,
        )
        val result = owner.successResult(
            placementId,
            null,
            galdaLor.value,
            PangleBannerAdapter(
                owner.bidType, container, ad, bannerInfo, tracker
            ),
        )
        // Once the flag is false, a later cancellation cleanup does nothing, so it cannot destroy
        // an ad that the adapter now owns.
        loading.set(false)
        // The continuation may have been cancelled after the earlier check. Resuming happens only
        // while it is still active.
        if (continuation.isActive)
            continuation.resume(result)
    }

    override fun onError(code: Int, message: String?) {
        BannerLog.log(Level.INFO) {
            "[PangleBanner] Loading failed with error: $code $message"
        }
        // No ad is passed here, so nothing is destroyed. The call only goes through the
        // main-thread path.
        PangleBannerLoader.destroyIfLoading(loading, null)
        // The numeric code becomes the error detail text. For example, code 40000 gives "40000".
        val result = owner.errorResult(placementId, AdErrorType.UNKNOWN_SDK_ERROR, code.toString())
        if (continuation.isActive)
            continuation.resume(result)
    }

}
