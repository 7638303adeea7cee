/*
 * Requests a Pangle rewarded ad for one bid and suspends until the SDK reports success or failure
 * through PangleRewardedLoadListener. Each call creates its own cancelled flag and ad holder,
 * which the load listener and the cancellation handler share.
 */
package ads.pangle

import app.data.model.AdErrorType
import app.data.model.BidRequestResult
import app.firstparty.DependencyHolder
import app.rewarded4.RewardedAdUnit
import app.rewarded4.RewardedBidParams
import app.time.Clock
import app.session.SessionTracker
import app.value.DoubleBox
import ads.rewarded2.DefaultAdResult
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine

internal class PangleRewardedLoader(
    core: PangleRewardedFactory,
    clock: Clock,
    val sessionTracker: SessionTracker,
    val eventLogger: DependencyHolder
) : RewardedAdUnit<String, PangleRewardedFactory>(core, clock) {

    override suspend fun loadAd(
        adUnit: Pair<DoubleBox, Any>?,
        bidRequest: RewardedBidParams,
        requestTime: Long
    ): BidRequestResult<DefaultAdResult> = if (adUnit == null) {
        // Without an ad unit no SDK request is made, and the error carries an empty placement id.
        errorResult("", AdErrorType.MISSING_AD_UNIT, null)
    } else {
        // The pair's first element supplies the galdaLor value, and the second, converted with
        // toString, becomes the Pangle placement id.
        val (galdaLor, placementId) = adUnit.first to adUnit.second.toString()
        logger.config { "[PangleRewarded] process request with galdaLor ${galdaLor.value} & placement: $placementId" }
        suspendCancellableCoroutine { continuation ->
            val cancelled = AtomicBoolean(true)
            val rewardedAdRequest = PAGRewardedRequest()
            val adHolder = Ref.ObjectRef<PAGRewardedAd?>()
            PAGRewardedAd.loadAd(
                placementId,
                rewardedAdRequest,
                PangleRewardedLoadListener(
                    this,
                    cancelled,
                    adHolder,
                    placementId,
                    continuation,
                    bidRequest,
                    galdaLor.value,
                    requestTime
                )
            )
            // Registered after the request is sent; on cancellation the handler only detaches the
            // listener and does not stop the SDK request.
            continuation.invokeOnCancellation(
                PangleRewardedCancelHandler(
                    this,
                    cancelled,
                    adHolder
                )
            )
        }
    }
}
