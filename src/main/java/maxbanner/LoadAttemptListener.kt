/*
 * Bridges one MAX banner load attempt to a suspended caller. It resumes the continuation with an
 * ErrorResult on failure, or with a SuccessResult wrapping a new BannerAd2 on success. Both paths
 * build a waterfall report from the MAX waterfall, the impression id and the custom floor. A
 * shared loadPending flag decides whether a failed view is cleared, and a success sets it false.
 * Each resume is guarded by isActive, so a cancelled or already resumed continuation is not
 * resumed again.
 */
package maxbanner

import app.logging.BannerLog

import ads.max.MaxWrapperAd
import ads.max.WaterfallMapper
import ads.mediator.banner.BannerMediatorParams
import ads.mediator.banner.BidResult
import app.ads.banner.BannerImpressionTracker
import app.cyvonor.ControllerAttemptTracker
import app.banner3.AuctionParams
import bidresult.CustomFloorData
import app.impression.ImpressionId
import app.value.DoubleBox
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.lorrafen.ads.AdType
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * Receives two view arguments. Failures clear bannerView, and success wraps adView in the
 * BannerAd2.
 */
internal class LoadAttemptListener(
    private val adUnit: ImpressionId,
    private val startTime: Long,
    private val loader: MainFloorsBannerMaxMediatorLoader,
    private val placement: CustomFloorData?,
    private val placementName: String,
    private val auctionParams: AuctionParams,
    private val request: BannerMediatorParams,
    private val adView: MaxBannerView,
    private val loadPending: AtomicBoolean,
    private val continuation: CancellableContinuation<BidResult>,
    private val bannerView: MaxBannerView,
) : BaseAdViewListener() {

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        BannerLog.info { "${bannerView.tag} [BANNER][Applovin Max Multiadunits] Mode(5): main attempt error $error" }

        // Keeps the most recent MAX error on the loader for code that reads it after the attempt.
        loader.lastError = error

        // The view is cleared only while a load is still pending. Once a success has set the flag
        // false, a later failure leaves the listeners of the view now owned by BannerAd2 intact.
        if (loadPending.get()) {
            bannerView.clearBanner()
        }

        // The error text comes from the MAX error message. The mediator ad unit is left null in
        // the report.
        val errorResult = BidResult.ErrorResult(
            error = error.message,
            waterfallInfo = WaterfallMapper.toWaterfallReport(
                waterfallInfo = error.waterfall,
                impressionId = adUnit,
                adType = AdType.BANNER,
                mediatorAdUnit = null,
                customFloor = placement,
            )
        )

        if (continuation.isActive) {
            continuation.resume(errorResult)
        }
    }

    override fun onAdLoaded(ad: MaxAd) {
        // The load span runs from startTime to the loader's clock at callback time. A null
        // placement falls back to CustomFloorData.DEFAULT here, while the waterfall report below
        // gets the raw, possibly null, placement.
        val wrapperAd = MaxWrapperAd.fromMaxAd(
            ad,
            AdType.BANNER,
            adUnit,
            startTime,
            loader.clock.now(),
            placement ?: CustomFloorData.DEFAULT,
            placementName,
            null,
        )

        val impression = BannerImpressionTracker(
            wrapperAd,
            auctionParams,
            false,
            request,
            loader.dependencies,
        )

        // The listener is null, so the ImpressionListener installed by BannerAd2 records no
        // impression through GaldaLorSource for ads loaded this way.
        val bannerAd = BannerAd2(
            bannerView = adView,
            impression = wrapperAd,
            eventHandler = impression,
            listener = null,
        )

        // Cleared before the tracker and caller are notified, so any failure callback that follows
        // no longer clears this view.
        loadPending.set(false)

        // Notify

        val controllerAttemptTracker: ControllerAttemptTracker = loader.attemptTracker

        // Closes the attempt on the loader's tracker with the provider, the wrapped ad, the
        // placement, and the wrapper's mediation type and ad unit.
        controllerAttemptTracker.finishAttempt(
            loader.adProvider,
            wrapperAd,
            null,
            placement,
            mediationType = wrapperAd.mediatorType,
            mediationId = wrapperAd.matryoshkaAdUnit,
        )

        val maxWaterfallInfo = ad.waterfall

        val waterfallReport = WaterfallMapper.toWaterfallReport(
            waterfallInfo = maxWaterfallInfo,
            impressionId = adUnit,
            adType = AdType.BANNER,
            mediatorAdUnit = null,
            customFloor = placement,
        )

        val bidResult = BidResult.SuccessResult(
            ad = bannerAd,
            waterfallInfo = waterfallReport,
            price = DoubleBox(ad.revenue * 1000.0),
        )

        if (continuation.isActive) {
            continuation.resume(bidResult)
        }
    }
}
