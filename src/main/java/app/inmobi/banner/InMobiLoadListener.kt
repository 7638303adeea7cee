/*
 * Receives the SDK's load outcome for one banner request and resumes the suspended loadAd call. On
 * failure it destroys the banner and resumes with an error mapped from the SDK status. On success
 * it builds ad info and an impression tracker, clears the shared flag, and stores an
 * InMobiBannerAd in the holder. It then resumes with that ad as the result.
 */
package app.inmobi.banner

import ads.banner.BannerBaseBidParams
import app.ads.banner.BannerImpressionTracker
import app.banner3.AuctionParams
import app.banner3.BannerContainer
import app.banner3.BannerHolder
import app.data.model.BidRequestResult
import app.impression.BaseAdInfo
import app.inmobi.InMobiStatusMapper
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.listeners.BannerAdEventListener
import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

/**
 * Listener for banner load results which
 * resumes the pending request.
 */
internal class InMobiLoadListener(
    private val loader: InMobiBannerLoader,
    private val placementInfo: BannerBaseBidParams,
    private val placementId: Long,
    private val galdaLor: Double,
    private val requestTime: Long,
    private val adContext: AuctionParams,
    private val loadedFlag: AtomicBoolean,
    private val holder: Ref.ObjectRef<InMobiBannerAd?>,
    private val banner: InMobiBanner,
    private val bannerContainer: BannerContainer,
    private val continuation: CancellableContinuation<BidRequestResult<BannerHolder>>,
) : BannerAdEventListener() {

    override fun onAdLoadFailed(ad: InMobiBanner, adRequestStatus: InMobiAdRequestStatus) {
        // The banner is destroyed before resuming, while the shared flag is still true; if called
        // off the main thread, the destroy is posted.
        InMobiBannerLoader.destroyBanner(loader, loadedFlag, banner)
        val error =
            loader.errorResult(
                placementId.toString(),
                InMobiStatusMapper.mapStatus(adRequestStatus),
                adRequestStatus.statusCode.toString()
            )
        // Resumes only while the continuation is active, so a cancelled or already completed
        // request is not resumed again.
        if (continuation.isActive) {
            continuation.resume(error)
        }
    }

    override fun onAdLoadSucceeded(ad: InMobiBanner, adMetaInfo: AdMetaInfo) {
        val loader = loader

        // createdAt is the loader clock's time at success, while timeout carries the requestTime
        // passed into loadAd.
        val adInfo = BaseAdInfo(
            adType = loader.placement,
            id = placementInfo.impressionId,
            priceValue = galdaLor,
            timeout = requestTime,
            createdAt = loader.clock.now(),
            network = loader.provider.adNetwork,
            networkPlacement = placementId.toString(),
            creativeId = adMetaInfo.creativeID,
        )
        val impressionTracker = BannerImpressionTracker(
            adInfo,
            adContext,
            true,
            placementInfo,
            loader.adRequestFactory,
        )

        // Cleared before the ad is stored, so the later flag checks in CancellationHandler and
        // destroyBanner skip destroying this banner.
        loadedFlag.set(false)
        this@InMobiLoadListener.holder.element =
            InMobiBannerAd(loader.bidType, banner, adInfo, impressionTracker, bannerContainer)

        val result = loader.successResult(
            placementId.toString(),
            null,
            galdaLor,
            this@InMobiLoadListener.holder.element!!,
        )
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
