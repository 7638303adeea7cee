/*
 * Completes one InMobi rewarded load request. The provider suspends on a cancellable continuation,
 * and this listener resumes it with either an error result built from the SDK status or a success
 * result holding a new InMobiRewardedAd. On success it also swaps the interstitial's listener to
 * InMobiInterstitialEvents, so later display callbacks go to the ad instead of here. If the
 * coroutine was cancelled before a callback arrives, the callback does nothing and the loaded
 * interstitial is not kept.
 */
package app.ads.inmobi

import ads.rewarded2.DefaultAdResult
import app.data.model.BidRequestResult
import app.impression.BaseAdInfo
import app.inmobi.InMobiStatusMapper
import app.rewarded.RewardedEventTracker
import app.rewarded4.RewardedBidParams
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class InMobiRewardedLoader(
    private val continuation: CancellableContinuation<BidRequestResult<DefaultAdResult>>,
    private val loader: InMobiRewardedProvider,
    private val params: RewardedBidParams,
    private val requestId: Long,
    private val galdaLor: Double,
    private val timeout: Long,
) : InterstitialAdEventListener() {

    override fun onAdLoadFailed(
        interstitialAd: InMobiInterstitial,
        status: InMobiAdRequestStatus,
    ) {
        if (continuation.isActive) {
            val errorType = InMobiStatusMapper.mapStatus(status)
            val result = loader.errorResult(requestId.toString(), errorType, status.statusCode.toString())
            // isActive is checked again right before resume because cancellation can happen while
            // the result is being built.
            if (continuation.isActive) {
                continuation.resume(result)
            }
        }
    }

    override fun onAdLoadSucceeded(interstitialAd: InMobiInterstitial, adMetaInfo: AdMetaInfo) {
        if (continuation.isActive) {
            val baseAdInfo = BaseAdInfo(
                adType = loader.placement,
                id = params.impressionId,
                priceValue = galdaLor,
                timeout = loader.clock.now(),
                createdAt = timeout,
                network = loader.provider.adNetwork,
                networkPlacement = requestId.toString(),
                creativeId = adMetaInfo.creativeID,
            )
            val content = RewardedEventTracker(baseAdInfo, true, loader.adTracker)
            // The ad receives the SDK interstitial it will show, and the listener swap that
            // follows sends display events to this ad.
            val rewardedAd = InMobiRewardedAd(baseAdInfo, content, loader.sessionTracker).apply { interstitial = interstitialAd }
            interstitialAd.setListener(InMobiInterstitialEvents(rewardedAd))
            val result = loader.successResult(requestId.toString(), null, galdaLor, rewardedAd)
            if (continuation.isActive) {
                continuation.resume(result)
            }
        }
    }
}
