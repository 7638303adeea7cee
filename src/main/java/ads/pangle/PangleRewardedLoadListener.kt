/*
 * Receives the Pangle load outcome and resumes the loader's suspended coroutine with either a
 * success result wrapping a new PangleRewardedAd or an error result. It shares the cancelled flag
 * and adHolder with PangleRewardedCancelHandler. The flag starts true and is cleared only after a
 * successful result is built, so cancellation detaches the listener only from an ad whose load
 * never finished.
 */
package ads.pangle

import app.data.model.AdErrorType
import app.data.model.BidRequestResult
import app.impression.BaseAdInfo
import app.rewarded.RewardedEventTracker
import app.rewarded4.RewardedBidParams
import ads.rewarded2.DefaultAdResult
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation

internal class PangleRewardedLoadListener(
    private val loader: PangleRewardedLoader,
    private val cancelled: AtomicBoolean,
    private val adHolder: Ref.ObjectRef<PAGRewardedAd?>,
    private val placementId: String,
    private val continuation: CancellableContinuation<BidRequestResult<DefaultAdResult>>,
    private val requestInfo: RewardedBidParams,
    private val galdaLor: Double,
    private val requestTime: Long,
) : PAGRewardedAdLoadListener {
    override fun onAdLoaded(loadedAd: PAGRewardedAd?) {
        // A null ad returns without storing anything or resuming the continuation.
        val ad = loadedAd ?: return
        // Stored first so the cancel handler can reach the ad if cancellation arrives before the
        // flag is cleared.
        adHolder.element = ad
        val loadTime = loader.clock.now()
        val adInfo = BaseAdInfo(
            adType = loader.placement,
            id = requestInfo.impressionId,
            priceValue = galdaLor,
            timeout = loadTime,
            createdAt = requestTime,
            network = loader.adNetwork,
            networkPlacement = placementId,
        )

        val eventListener = RewardedEventTracker(adInfo, true, loader.eventLogger)
        val rewardedAd =
            PangleRewardedAd(adInfo, eventListener, loader.sessionTracker).apply {
                pagRewardedAd = ad
                // The interaction listener is bound here so that SDK show, click, reward and
                // dismiss callbacks reach this wrapper.
                ad.setAdInteractionListener(PangleRewardedListener(this))
            }

        val result = loader.successResult(
            placementId,
            null,
            galdaLor,
            rewardedAd
        )

        cancelled.set(false)
        // Resuming is skipped once the coroutine is no longer active, for example after
        // cancellation.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    override fun onError(code: Int, message: String?) {
        val ad = adHolder.element
        if (cancelled.get() && ad != null) {
            ad.setAdInteractionListener(null)
        }
        // Every SDK error maps to UNKNOWN_SDK_ERROR with the numeric code kept as text, and the
        // message is not used.
        val adError =
            loader.errorResult(
                placementId,
                AdErrorType.UNKNOWN_SDK_ERROR,
                code.toString()
            )
        if (continuation.isActive) {
            continuation.resume(adError)
        }
    }
}
