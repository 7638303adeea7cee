/*
 * Turns AppLovin load callbacks into a BidRequestResult for the suspended load request. On success
 * it builds the ad info, event tracker and RewardedAdController and resumes with
 * loader.successResult; on failure it releases the ad if still flagged loading and resumes with
 * loader.errorResult. The shared loadingFlag tells the cancellation cleanup whether the ad is
 * still its to destroy.
 */
package app.rewarded2

import ads.applovin.RewardedAdListenerBase
import ads.max.AdNetworkMapper
import ads.max.MaxAdUtils
import ads.rewarded2.DefaultAdResult
import app.ads.config.BidType
import app.data.model.BidRequestResult
import app.impression.BaseAdInfo
import app.impression.BidMediationType
import app.rewarded.RewardedEventTracker
import app.rewarded4.RewardedBidParams
import app.value.DoubleBox
import applovin.toAdError
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxRewardedAd
import com.lorrafen.ads.AdNetwork
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class RewardedLoadCallback(
    val loader: RewardedLoader,
    val placement: RewardedBidParams,
    val galdaLor: DoubleBox?,
    val requestTime: Long,
    val placementId: String,
    val maxAd: MaxRewardedAd,
    val loadingFlag: AtomicBoolean,
    val continuation: CancellableContinuation<BidRequestResult<DefaultAdResult>>
) : RewardedAdListenerBase() {

    override fun onAdLoaded(ad: MaxAd) {
        // Revenue is scaled by 1000, so a revenue of 0.0025 gives 2.5.
        val priceMicros = ad.revenue * 1000.0

        val adContent = BaseAdInfo(
            adType = loader.placement,
            id = placement.impressionId,
            priceValue = priceMicros,
            floor = DoubleBox(galdaLor?.value ?: 0.0),
            timeout = loader.clock.now(),
            createdAt = requestTime,
            network = AdNetworkMapper.toAdNetwork(ad.networkName).takeUnless { it == AdNetwork.Unknown }
                ?: AdNetwork.AsIs(ad.networkName),
            networkPlacement = MaxAdUtils.getPricePointOrPlacement(ad),
            creativeId = ad.creativeId,
            adSource = MaxAdUtils.getAdSource(ad),
            adUnit = placementId,
            defaultMediatorType = when (loader.bidType) {
                BidType.PRE_BID -> BidMediationType.ApplovinIntegrationPreBid
                BidType.POST_BID -> BidMediationType.ApplovinIntegrationPostBid
            }
        )

        val eventTracker =
            RewardedEventTracker(adContent, true, loader.adConfig)

        val rewardedAdController = RewardedAdController(
            adInfo = adContent,
            eventTracker = eventTracker,
            rewardedAd = maxAd,
            sessionTracker = loader.sessionTracker
        )

        val result = loader.successResult(placementId, galdaLor, priceMicros, rewardedAdController)
        // Cleared before resuming, so a later cancellation no longer destroys an ad that the
        // controller now owns.
        loadingFlag.set(false)
        // Resumes only while the continuation is active, so a cancelled request is left alone.
        if (continuation.isActive) continuation.resume(result)
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        // Detaches the listener and destroys the failed ad so it is not left holding this
        // callback.
        if (loadingFlag.get()) {
            maxAd.apply {
                setListener(null)
                destroy()
            }
        }

        val errorType = toAdError(error)
        val errorCode = error.code.toString()
        val result = loader.errorResult(placementId, errorType, errorCode)
        if (continuation.isActive) continuation.resume(result)
    }
}
