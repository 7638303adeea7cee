/*
 * Base loader for MAX rewarded ads behind the mediator interface. loadRewardedAd creates the
 * MaxRewardedAd and attaches a revenue listener and a load listener that holds the suspended
 * continuation. It then applies extra parameters and an optional price and starts loading, and the
 * load listener resumes the call. load() settles the previous round: it cancels the running job
 * and logs any pending bidding data. When completing with a failure succeeds, or the user asked,
 * it also destroys the held ad and closes the attempt with the last error message. rewardedAd,
 * pendingResult and lastError are shared across these calls.
 */
package ads.applovin

import android.app.Activity
import app.analytics.bidding.CyvoNorListener
import app.bidding2.BiddingAttemptDataImpl
import app.mediation.rewarded.RewardedMediatorParams
import app.mediation.rewarded.RewardedResult
import app.impression.ImpressionId
import bidresult.CustomFloorData
import app.value.DoubleBox
import app.mediator.auction.BaseMediatorLoader
import app.ads.config2.MediatorConfig
import app.session.SessionTracker
import app.firstparty.DependencyHolder
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxRewardedAd
import com.lorrafen.ads.AdNetwork
import app.mediator.log.MediatorLog
import ads.max.ImpressionListener
import ads.max.PriceExtras
import ads.rewarded2.AdResult
import app.cyvonor.ControllerAttemptTracker
import mediator.MediatorResult
import lifecycle.ApplicationTracker
import com.lorrafen.ads.AdConfig
import app.time.Clock
import kotlinx.coroutines.suspendCancellableCoroutine

internal abstract class MaxRewardedLoader(
    val activity: Activity,
    val maxWrapper: ImpressionListener,
    val config: MediatorConfig,
    val clock: Clock,
    val sessionTracker: SessionTracker,
    val attemptLogger: CyvoNorListener,
    val loggerDi: DependencyHolder,
    val controllerAttemptTracker: ControllerAttemptTracker,
    applicationTracker: ApplicationTracker
) : BaseMediatorLoader<AdResult, RewardedMediatorParams>(applicationTracker) {

    val adNetwork = AdConfig.MAX_MULTI

    var rewardedAd: MaxRewardedAd? = null
    var pendingResult: BiddingAttemptDataImpl? = null

    final override fun load(isUserAction: Boolean): MediatorResult<AdResult> {
        loadJob?.cancel()
        // Pending data is tracked only when it holds bidding entries, but it is cleared either
        // way, so one attempt is never logged twice.
        pendingResult?.takeIf { it.bidding.isNotEmpty() }?.let { pendingResult ->
            attemptLogger.track(pendingResult)
        }
        pendingResult = null

        // completeWith is evaluated first, so it runs even for user actions; the held ad is
        // destroyed when it returns true or when isUserAction is set.
        if (completeWith(RewardedResult.Failure(getErrorReason())) || isUserAction) {
            rewardedAd?.apply {
                MediatorLog.d { "MaxMediatorLoader destroy rewarded" }
                setListener(null)
                destroy()
            }
            // Clearing the field means a later load() finds no ad to destroy a second time.
            rewardedAd = null
            controllerAttemptTracker.finishAttempt(
                adNetwork,
                failReason = lastError?.message
            )
        }
        return getResult()
    }

    suspend fun loadRewardedAd(
        maxAdUnitId: String,
        price: DoubleBox?,
        customFloor: CustomFloorData,
        placement: ImpressionId
    ): RewardedResult {
        // The time is taken once before suspending, so the revenue and load listeners report the
        // same load start.
        val loadTime = clock.now()
        return suspendCancellableCoroutine { continuation ->
            rewardedAd = MaxRewardedAd.getInstance(maxAdUnitId, activity)?.apply {
                setRevenueListener(
                    MaxRevenueListener(
                        controller = this@MaxRewardedLoader,
                        placement = placement,
                        source = customFloor,
                        loadTime = loadTime,
                        adUnitId = maxAdUnitId
                    )
                )
                setListener(
                    MaxRewardedLoadListener(
                        controller = this@MaxRewardedLoader,
                        placement = placement,
                        source = customFloor,
                        loadTime = loadTime,
                        adUnitId = maxAdUnitId,
                        rewardedAd = this,
                        continuation = continuation
                    )
                )

                // Every key and value in the mediator's pre-bid banner config is passed to the MAX
                // ad as an extra parameter.
                config.preBidBannerConfig.forEach { (key, value) ->
                    setExtraParameter(key, value)
                }
                // PriceExtras applies a price only when one is given; with null, no price extra is
                // set.
                if (price != null) {
                    with(PriceExtras) { setPrice(price.value) }
                }
                lastError = null //reset error on next load
                loadAd()
            }
        }
    }

}
