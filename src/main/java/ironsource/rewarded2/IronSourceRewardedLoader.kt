/*
 * Loads an IronSource demand-only rewarded video for one bid request and suspends until the SDK
 * reports a result. The request pair carries galdaLor and the instance id. A per-request load
 * listener is added to the shared router before the load call, and a cancellation handler removes
 * it again. The listener resumes the coroutine with either the success or the error result.
 */
package ironsource.rewarded2

import ads.ironsource.IronSourceListenerRouter
import ads.rewarded2.DefaultAdResult
import app.time.Clock
import app.firstparty.DependencyHolder
import app.data.model.AdErrorType
import app.data.model.BidRequestResult
import app.rewarded4.RewardedAdUnit
import app.rewarded4.RewardedBidParams
import app.session.SessionTracker
import app.value.DoubleBox
import com.ironsource.mediationsdk.IronSource
import java.util.logging.Level
import kotlinx.coroutines.suspendCancellableCoroutine

internal class IronSourceRewardedLoader(
    network: IronSourceRewardedAdapter,
    clock: Clock,
    val sessionTracker: SessionTracker,
    val settings: DependencyHolder,
) : RewardedAdUnit<String, IronSourceRewardedAdapter>(network, clock) {


    override suspend fun loadAd(
        adRequest: Pair<DoubleBox, Any>?,
        adUnit: RewardedBidParams,
        timeOut: Long,
    ): BidRequestResult<DefaultAdResult> {
        // A null request fails at once as MISSING_AD_UNIT with an empty id, and the SDK is never
        // called.
        if (adRequest == null) {
            return errorResult(
                "",
                AdErrorType.MISSING_AD_UNIT,
                null,
            )
        }

        val galdaLor: Double = adRequest.first.value
        // The second element becomes the instance id through toString; for example, a number 5
        // gives the id "5".
        val instanceId: String = adRequest.second.toString()
        logger.log(Level.CONFIG) {
            "[IronSourceRewarded] process request with galdaLor $galdaLor & instanceId: $instanceId"
        }
        return suspendCancellableCoroutine { continuation ->
            val loadListener = IronSourceRewardedLoadListener(
                instanceId = instanceId,
                loader = this,
                adUnit = adUnit,
                galdaLor = galdaLor,
                requestTimeMillis = timeOut,
                continuation = continuation,
            )
            // Registered before loadISDemandOnlyRewardedVideo is called, so a result delivered
            // during or right after that call already finds the listener.
            IronSourceListenerRouter.rewardedVideoListeners.add(loadListener)
            // If the coroutine is cancelled before a result arrives, this handler removes the
            // listener from the router.
            continuation.invokeOnCancellation(RemoveListenerOnCancel(this, loadListener))

            IronSource.loadISDemandOnlyRewardedVideo(adUnit.activity, instanceId)
        }
    }
}
