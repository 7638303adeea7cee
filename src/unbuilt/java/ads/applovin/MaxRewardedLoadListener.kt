package ads.applovin

import app.impression.ImpressionId
import bidresult.CustomFloorData
import app.mediation.rewarded.RewardedResult
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxRewardedAd
import com.lorrafen.ads.AdType
import ads.max.MaxWrapperAd
import ads.max.toWaterfallReport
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

    /**
     * The error is kept on the controller so a later load can report its message when finishing
     * the attempt.
     */
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        controller.lastError = error
        // Listeners are cleared before destroy so the discarded ad sends no more callbacks here.
        rewardedAd.setListener(null)
        rewardedAd.setRevenueListener(null)
        rewardedAd.destroy()

        val errMsg: String = error.message
        val result = RewardedResult.Failure(
            reason = errMsg,
            waterfallReport = error.waterfall.toWaterfallReport(
                impressionId = placement,
                adMode = AdType.REWARDED
            )
        )
        // The guard keeps a late callback from resuming a cancelled or already resumed
        // continuation, which would throw.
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
            controller.calendar.b(),
            source,
            adUnitId,
            null
        )
        // Starts with no impression; impression tracking is left to the poster built below.
        val revenueTracker = RewardRevenueTracker(
            instance = instance,
            hadImpression = false,
            cyvoNorListener = controller.loggerDi
        )
        // The attempt is closed as a success before the result is handed to the caller.
        controller.controllerAttemptTracker.finishAttempt(
            controller.adNetwork,
            instance,
            null,
            source,
            price = instance.price,
            priceData = instance.priceData
        )
        val posted = MainThreadPoster(
            instance = instance,
            revenueTracker = revenueTracker,
            sessionTracker = controller.sessionTracker,
            rewardedAd = rewardedAd,
            impression = null,
            calendar = controller.calendar
        )
        val report = ad.waterfall.toWaterfallReport(
            impressionId = placement,
            adMode = AdType.REWARDED
        )
        // per-impression revenue as CPM
        val success = RewardedResult.Success(
            ad = posted,
            waterfallReport = report,
            rewardRevenue = DoubleBox(ad.revenue.times(1000.0))
        )
        // Same guard as the failure path against resuming twice or after cancellation.
        if (continuation.isActive) {
            continuation.resumeWith(Result.success(success))
        }
    }
}
