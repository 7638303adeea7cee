/*
 * Turns one Ogury rewarded load into the result of a suspended coroutine. An error resumes it with
 * an error result. A successful load builds the event info, tracker and controller, then resumes
 * it with a success result. The loader supplies the clock, provider, settings, placement and
 * session tracker.
 */
package ads.rewarded

import app.data.model.BidRequestResult
import app.impression.BaseAdInfo
import app.rewarded.RewardedEventTracker
import app.rewarded4.RewardedBidParams
import com.ogury.ad.OguryAdError
import com.ogury.ad.OguryRewardedAd
import kotlinx.coroutines.CancellableContinuation
import ogury2.mapErrorCode
import ads.rewarded2.DefaultAdResult
import kotlin.coroutines.resume

internal class RewardedAdLoadCallback2(
    private val continuation: CancellableContinuation<BidRequestResult<DefaultAdResult>>,
    private val requestLoader: RewardedAdRequestLoader,
    private val bidParams: RewardedBidParams,
    private val galdaLor: Double,
    private val timeoutMs: Long,
    private val adUnitId: String
) : RewardedAdListenerBase() {
    /**
     * The Ogury error is mapped to an AdErrorType, and its numeric code becomes the message text.
     */
    override fun onAdError(ad: OguryRewardedAd, error: OguryAdError) {
        if (continuation.isActive) {
            val result = requestLoader.errorResult(
                adUnit = adUnitId,
                error = error.mapErrorCode(),
                message = error.code.toString()
            )
            // Checked again because the coroutine may have been cancelled while the result was
            // being built.
            if (continuation.isActive) {
                continuation.resume(result)
            }
        }
    }

    override fun onAdLoaded(ad: OguryRewardedAd) {
        if (continuation.isActive) {
            // The event info carries the loader's placement and network, the request's impression
            // id, the price and the ad unit id.
            val eventInfo = BaseAdInfo(
                adType = requestLoader.placement,
                id = bidParams.impressionId,
                priceValue = galdaLor,
                timeout = requestLoader.clock.now(),
                createdAt = timeoutMs,
                network = requestLoader.provider.adNetwork,
                networkPlacement = adUnitId,
            )
            val eventListener = RewardedEventTracker(
                adInfo = eventInfo,
                revenueEnabled = true,
                di = requestLoader.adSettings
            )
            val controller = RewardedAdController(
                eventInfo,
                eventListener,
                requestLoader.sessionTracker
            ).apply {
                // The controller keeps the loaded ad for show(). The ad then reports its display
                // events to a RewardedAdListener2 bound to this controller.
                rewardedAd = ad
                ad.setListener(RewardedAdListener2(this))
            }
            // No bid object is attached. The reported price is the same galdaLor value the loader
            // passed in.
            val result = requestLoader.successResult(
                adUnit = adUnitId,
                bid = null,
                price = galdaLor,
                ad = controller
            )
            if (continuation.isActive) {
                continuation.resume(result)
            }
        }
    }
}
