/*
 * Completes a suspended rewarded load with either a success or an error result built through
 * RewardedLoader. RewardedLoader.loadAd creates one callback per request and passes it to
 * RewardedAd.load, and whichever callback fires resumes the continuation. If the coroutine is no
 * longer active, both callbacks skip their work, and a loaded ad is then neither wrapped nor
 * returned.
 */
package rewarded

import admob.LoadErrorMapper
import ads.rewarded2.DefaultAdResult
import app.data.model.BidRequestResult
import app.impression.BaseAdInfo
import app.rewarded.RewardedEventTracker
import app.rewarded4.RewardedBidParams
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class RewardedLoadCallback(
    private val continuation: CancellableContinuation<BidRequestResult<DefaultAdResult>>,
    private val loader: RewardedLoader,
    private val request: RewardedBidParams,
    private val galdaLor: Double,
    private val requestTime: Long,
    private val adUnitId: String,
) : RewardedAdLoadCallback() {


    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        // isActive is checked both before the result is built and again just before resume. A
        // cancellation that arrives while the result is being built therefore leaves the
        // continuation untouched.
        if (continuation.isActive) {
            val errorType = LoadErrorMapper.toAdError(loadAdError)
            val errorCode = loadAdError.getCode().toString()
            val errorResult = loader.errorResult(adUnitId, errorType, errorCode)
            if (continuation.isActive) {
                continuation.resume(errorResult)
            }
        }
    }

    override fun onAdLoaded(rewardedAd: RewardedAd) {
        if (continuation.isActive) {
            val impressionId = request.impressionId
            // The price is the galdaLor value read by loadAd and createdAt is the original request
            // time. The creative id is the response id reported by the SDK for this ad.
            val baseAdInfo = BaseAdInfo(
                adType = loader.placement,
                id = impressionId,
                priceValue = galdaLor,
                timeout = loader.clock.now(),
                createdAt = requestTime,
                network = loader.provider.adNetwork,
                networkPlacement = adUnitId,
                creativeId = rewardedAd.responseInfo.responseId)

            // The tracker and the wrapper are created only on success. RewardedAdImpl attaches its
            // full-screen callback to the ad as soon as it is constructed.
            val eventTracker = RewardedEventTracker(baseAdInfo, true, loader.adSettings)
            val rewardedAdImpl = RewardedAdImpl(baseAdInfo, eventTracker, rewardedAd, loader.sessionTracker)
            val result = loader.successResult(adUnitId, null, galdaLor, rewardedAdImpl)
            if (continuation.isActive) {
                continuation.resume(result)
            }
        }
    }
}
