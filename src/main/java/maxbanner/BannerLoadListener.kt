package maxbanner

import ads.max.MaxWrapperAd
import ads.max.WaterfallMapper
import ads.mediator.banner.BannerMediatorParams
import ads.mediator.banner.BidResult
import app.ads.banner.BannerImpressionTracker
import app.banner3.AuctionParams
import app.impression.ImpressionId
import app.value.DoubleBox
import bidresult.CustomFloorData
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.lorrafen.ads.AdType2
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Load callbacks of one ad unit's banner load: a failure keeps the MAX error on the loader and
 * frees the view; a fill finishes the attempt and resumes with the banner at its eCPM.
 */
internal class BannerLoadListener(
    private val adId: ImpressionId,
    private val startTime: Long,
    private val loader: MaxBannerLoaderBase,
    private val customFloor: CustomFloorData,
    private val usedAdUnitId: String,
    private val setting: AuctionParams,
    private val params: BannerMediatorParams,
    private val adLoader: MaxBannerView,
    private val pending: AtomicBoolean,
    private val continuation: CancellableContinuation<BidResult>,
    private val bannerView: MaxBannerView,
) : BaseAdViewListener() {

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        loader.lastError2 = error
        if (pending.get()) bannerView.clearBanner()
        val result = BidResult.ErrorResult(
            error.message,
            WaterfallMapper.toWaterfallReport(error.waterfall, adId, AdType2.BANNER, customFloor = customFloor)
        )
        if (continuation.isActive) continuation.resume(result)
    }

    override fun onAdLoaded(ad: MaxAd) {
        val wrapperAd = MaxWrapperAd.fromMaxAd(
            ad, AdType2.BANNER, adId, startTime, loader.clock.now(), customFloor, usedAdUnitId, null
        )
        val tracker = BannerImpressionTracker(wrapperAd, setting, false, params, loader.loggerDi)
        val banner = BannerAd2(adLoader, wrapperAd, tracker, null)
        pending.set(false)
        loader.controllerAttemptTracker.finishAttempt(
            loader.networkType, wrapperAd, null, customFloor, mediationType = wrapperAd.mediatorType
        )
        val result = BidResult.SuccessResult(
            banner,
            WaterfallMapper.toWaterfallReport(ad.waterfall, adId, AdType2.BANNER, customFloor = customFloor),
            DoubleBox(ad.revenue * 1000.0)
        )
        if (continuation.isActive) continuation.resume(result)
    }
}
