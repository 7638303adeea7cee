/*
 * Completes one pending rewarded load request when IronSource reports the load result for its
 * instance. Each callback first removes this listener from the shared router. It then builds an
 * error or success result through the loader and resumes the suspended caller. On success it also
 * creates the IronSourceRewardedAd, which registers its own listener for playback events on the
 * same instance.
 */
package ironsource.rewarded2

import app.data.model.AdErrorType
import app.data.model.BidRequestResult
import ads.rewarded2.DefaultAdResult
import app.networks.IronSourceErrorMapper
import app.rewarded4.RewardedBidParams
import app.impression.BaseAdInfo
import app.rewarded.RewardedEventTracker
import ads.ironsource.IronSourceListenerRouter
import ads.ironsource.RewardedVideoListenerBase
import com.ironsource.mediationsdk.logger.IronSourceError
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class IronSourceRewardedLoadListener(
    instanceId: String,
    private val loader: IronSourceRewardedLoader,
    private val adUnit: RewardedBidParams,
    private val galdaLor: Double,
    private val requestTimeMillis: Long,
    private val continuation: CancellableContinuation<BidRequestResult<DefaultAdResult>>,
) : RewardedVideoListenerBase(instanceId) {

    override fun onRewardedVideoAdLoadFailed(instanceId: String, error: IronSourceError) {
        // Unregistered before the result is built, so this one-shot load listener stops receiving
        // router events for the instance.
        IronSourceListenerRouter.rewardedVideoListeners.remove(this)
        // The SDK error is mapped to the app's error type, and its numeric error code becomes the
        // message text.
        val errorType: AdErrorType = IronSourceErrorMapper.mapError(error)
        val message: String = error.errorCode.toString()
        val result = loader.errorResult(
            instanceId,
            errorType,
            message,
        )
        // Resumes only while the continuation is active, so a caller that was cancelled or already
        // resumed is left untouched.
        if (continuation.isActive) continuation.resume(result)
    }

    override fun onRewardedVideoAdLoadSuccess(instanceId: String) {
        // createdAt keeps the value given at request time, while timeout is the load-success time.
        val adInfo = BaseAdInfo(
            adType = loader.placement,
            network = loader.provider.adNetwork,
            id = adUnit.impressionId,
            timeout = loader.clock.now(),
            priceValue = galdaLor,
            createdAt = requestTimeMillis,
            networkPlacement = instanceId,
        )

        val eventTracker = RewardedEventTracker(adInfo, true, loader.settings)
        // Removed before the ad is constructed, because the ad's init adds its own playback
        // listener for this instance to the same router.
        IronSourceListenerRouter.rewardedVideoListeners.remove(this)
        val rewardedAd = IronSourceRewardedAd(
            adInfo = adInfo,
            eventTracker = eventTracker,
            sessionTracker = loader.sessionTracker,
            instanceId = instanceId,
        )

        // The galdaLor value that became the ad info's priceValue is passed to the success result
        // again, alongside the new ad, with null in the second slot.
        val result = loader.successResult(
            instanceId,
            null,
            galdaLor,
            rewardedAd,
        )
        if (continuation.isActive) continuation.resume(result)
    }
}
