/*
 * Receives the outcome of one spot request and turns it into a result for the suspended loader.
 * Success builds the ad info, tracker and MiterixRewardedAd around the spot, hands spot ownership
 * to that ad by clearing the shared flag, and resumes the continuation. Failure maps the SDK error
 * code and resumes with an error.
 */
package ads.quavonix

import app.data.model.BidRequestResult
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveErrorCode
import app.impression.BaseAdInfo
import miterix.MiterixErrorMapper
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import ads.rewarded2.DefaultAdResult
import app.rewarded.RewardedEventTracker
import app.rewarded4.RewardedBidParams

internal class MiterixSpotRequestListener(
    private val rewardedLoader: MiterixRewardedLoader,
    private val loadConfig: RewardedBidParams,
    private val galdaLor: Double,
    private val timestamp: Long,
    private val placementId: String,
    private val adSpot: InneractiveAdSpot,
    private val shouldDestroy: AtomicBoolean,
    private val continuation: CancellableContinuation<BidRequestResult<DefaultAdResult>>,
) : InneractiveAdSpot.RequestListener {

    /**
     * The ad info records the request timestamp as createdAt, the clock's current time as timeout,
     * and the bid price as priceValue.
     */
    override fun onMiterixSuccessfulAdRequest(adSpot: InneractiveAdSpot) {
        val adInfo = BaseAdInfo(
            adType = rewardedLoader.placement,
            id = loadConfig.impressionId,
            createdAt = timestamp,
            network = rewardedLoader.provider.adNetwork,
            networkPlacement = placementId,
            priceValue = galdaLor,
            timeout = rewardedLoader.clock.now(),
        )
        val eventTracker =
            RewardedEventTracker(adInfo, true, rewardedLoader.analytics)
        val ad = MiterixRewardedAd(
            adInfo, eventTracker, rewardedLoader.sessionTracker, this.adSpot
        )
        val result = rewardedLoader.successResult(placementId, null, galdaLor, ad)
        // Cleared so a later cancellation does not destroy the spot now held by the ad.
        shouldDestroy.set(false)
        // Resumes only while the continuation is active; once cancelled, no result is delivered.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    override fun onMiterixFailedAdRequest(adSpot: InneractiveAdSpot, errorCode: InneractiveErrorCode) {
        // Destroys the spot only if no success has claimed it.
        if (shouldDestroy.get()) {
            this.adSpot.destroy()
        }
        // Translates the SDK error code into the app's error type; the raw code's text goes into
        // the result as the message.
        val errorType = MiterixErrorMapper.mapErrorCode(errorCode)
        val result = rewardedLoader.errorResult(
            placementId, errorType, errorCode.toString()
        )
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
