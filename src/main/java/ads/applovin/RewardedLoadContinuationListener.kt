/*
 * Listens to one MAX rewarded load and resumes a waiting coroutine with its outcome, reading
 * clock, logger, tracker, session and mediator from the loader state it is given. Both paths map
 * the MAX waterfall into a report that carries the load's custom floor. On success the listener
 * also closes the controller attempt and builds a MaxRewardedController.
 */
package ads.applovin

import ads.easyads.EasyAdsLogging
import ads.max.MaxWrapperAd
import ads.max.WaterfallMapper
import bidresult.CustomFloorData
import app.impression.ImpressionId
import app.mediation.rewarded.RewardedResult
import app.rewarded.RewardedEventTracker
import app.value.DoubleBox
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxRewardedAd
import com.lorrafen.ads.AdType
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Delivers the outcome of the main rewarded attempt to the waiting continuation.
 */
internal class RewardedLoadContinuationListener(
    private val adContext: ImpressionId,
    private val startTime: Long,
    private val loaderState: MainFloorsRewardedMaxMediatorLoader,
    private val loadParams: CustomFloorData,
    private val adUnitKey: String,
    private val continuation: CancellableContinuation<RewardedResult>,
    private val rewardedAd: MaxRewardedAd,
) : RewardedAdListenerBase() {

    /**
     * A failed load records the error on the loader state, detaches and destroys the ad, and
     * resumes with a Failure.
     */
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        EasyAdsLogging.i("MaxMediatorLoader [REWARDED][Applovin Max Multiadunits] Mode(5): main attempt error $error")
        loaderState.loadError = error
        rewardedAd.setListener(null)
        rewardedAd.setRevenueListener(null)
        rewardedAd.destroy()
        val mapped = RewardedResult.Failure(
            error = error.message,
            cause = WaterfallMapper.toWaterfallReport(
                waterfallInfo = error.waterfall,
                impressionId = adContext,
                adType = AdType.REWARDED,
                mediatorAdUnit = null,
                customFloor = loadParams,
            ),
        )
        // The check skips resuming when the waiting coroutine was cancelled or already resumed.
        if (continuation.isActive) {
            continuation.resume(mapped)
        }
    }

    override fun onAdLoaded(ad: MaxAd) {
        // The wrapped ad uses the given start time, the current time as load end, the load floor,
        // and adUnitKey as its ad unit.
        val wrapperAd = MaxWrapperAd.fromMaxAd(
            ad,
            AdType.REWARDED,
            adContext,
            startTime,
            loaderState.clock.now(),
            loadParams,
            adUnitKey,
            null,
        )
        val eventTracker = RewardedEventTracker(wrapperAd, false, loaderState.loggerDi)
        loaderState.controllerAttemptTracker.finishAttempt(
            loaderState.mediator,
            adInfo = wrapperAd,
            failReason = null,
            customFloor = loadParams,
            mediationType = wrapperAd.mediatorType,
            mediationId = wrapperAd.matryoshkaAdUnit,
        )
        // No price source is passed, so the display listener records no impressions for this ad;
        // the controller's constructor also replaces this listener.
        val controller = MaxRewardedController(
            wrapperAd,
            eventTracker,
            loaderState.sessionTracker,
            rewardedAd,
            null,
            loaderState.clock,
        )
        // Price is ad.revenue times 1000, e.g. 0.0018 becomes 1.8.
        val mapped = RewardedResult.Success(
            ad = controller,
            cause = WaterfallMapper.toWaterfallReport(
                waterfallInfo = ad.waterfall,
                impressionId = adContext,
                adType = AdType.REWARDED,
                mediatorAdUnit = null,
                customFloor = loadParams,
            ),
            price = DoubleBox(ad.revenue * 1000.0),
        )
        // Same guard as the failure path, so a load that finishes after cancellation leaves the
        // continuation untouched.
        if (continuation.isActive) {
            continuation.resume(mapped)
        }
    }
}
