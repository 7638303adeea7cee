/*
 * Turns MAX rewarded load callbacks into one RewardedResult for the suspended loadRewardedAd call.
 * On failure it records the error on the loader, detaches and destroys the ad, and resumes with a
 * Failure carrying the waterfall report. On success it wraps the ad, closes the attempt with the
 * loader's tracker and resumes with a priced Success. Both paths resume only while the
 * continuation is active, so a callback that arrives after cancellation or after an earlier resume
 * is dropped.
 */
package ads.applovin

import app.impression.ImpressionId
import bidresult.CustomFloorData
import app.mediation.rewarded.RewardedResult
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxRewardedAd
import com.lorrafen.ads.AdType
import ads.max.MaxWrapperAd
import ads.max.WaterfallMapper
import app.rewarded.RewardedEventTracker
import app.value.DoubleBox
import kotlinx.coroutines.CancellableContinuation

internal class MaxRewardedLoadListener(
    val placement: ImpressionId,
    val loadTime: Long,
    val controller: MaxRewardedLoader,
    val source: CustomFloorData,
    val adUnitId: String,
    val rewardedAd: MaxRewardedAd,
    val continuation: CancellableContinuation<RewardedResult>
) : RewardedAdListenerBase() {

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        // Stored on the loader so that its next load() can pass this message to finishAttempt.
        controller.lastError = error
        // Both listeners are cleared before destroy, so neither this listener nor the revenue
        // listener gets further callbacks from the destroyed ad.
        rewardedAd.setListener(null)
        rewardedAd.setRevenueListener(null)
        rewardedAd.destroy()

        val errMsg: String = error.message
        val result = RewardedResult.Failure(
            error = errMsg,
            cause = WaterfallMapper.toWaterfallReport(
                error.waterfall,
                impressionId = placement,
                adType = AdType.REWARDED
            )
        )
        if (continuation.isActive) {
            continuation.resumeWith(Result.success(result))
        }
    }

    override fun onAdLoaded(ad: MaxAd) {
        val instance = MaxWrapperAd.fromMaxAd(
            ad,
            AdType.REWARDED,
            placement,
            loadTime,
            controller.clock.now(),
            source,
            adUnitId,
            null
        )
        // The tracker is built with false and the loader's dependency holder, around the same
        // wrapper instance that the attempt is closed with.
        val revenueTracker = RewardedEventTracker(
            instance,
            false,
            controller.loggerDi
        )
        controller.controllerAttemptTracker.finishAttempt(
            controller.adNetwork,
            instance,
            null,
            source,
            mediationType = instance.mediatorType,
            mediationId = instance.medId
        )
        // revenueCallback is null here; paid revenue is reported instead by the MaxRevenueListener
        // set when loading started.
        val posted = MaxRewardedController(
            initialAdInfo = instance,
            eventTracker = revenueTracker,
            sessionTracker = controller.sessionTracker,
            rewardedAd = rewardedAd,
            revenueCallback = null,
            clock = controller.clock
        )
        // The report comes from the loaded ad's waterfall; for the price, a revenue of 0.002 per
        // impression becomes DoubleBox(2.0).
        val report = WaterfallMapper.toWaterfallReport(
            ad.waterfall,
            impressionId = placement,
            adType = AdType.REWARDED
        )
        // per-impression revenue as CPM
        val success = RewardedResult.Success(
            ad = posted,
            cause = report,
            price = DoubleBox(ad.revenue.times(1000.0))
        )
        if (continuation.isActive) {
            continuation.resumeWith(Result.success(success))
        }
    }
}
