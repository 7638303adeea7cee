/*
 * Receives the SDK result of one rewarded load, turns it into the loader's result and resumes the
 * coroutine that started the load. On failure it maps the SDK error and unhooks itself from the
 * holder. On success it builds ad info, either from the serving mediated adapter when there are
 * adapter responses or from the wrapper's own network otherwise. It then wraps the ad in a
 * rewarded object with its event tracker.
 */
package app.admob.rewarded

import app.ads.config.BidType
import app.data.model.BidRequestResult
import app.rewarded.RewardedEventTracker
import app.rewarded4.RewardedBidParams
import ads.rewarded2.DefaultAdResult
import admob.LoadErrorMapper
import app.ads.utils.resolvePlacement
import app.impression.AdSourceInfo
import app.impression.BaseAdInfo
import app.impression.BidMediationType
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class AdMobRewardedLoadCallback(
    private val loader: AdMobRewardedLoader,
    private val adUnit: RewardedBidParams,
    private val adUnitId: String,
    private val galdaLor: Double,
    private val requestTime: Long,
    private val continuation: CancellableContinuation<BidRequestResult<DefaultAdResult>>,
    private val holder: RewardedLoadCallbackHolder,
) : RewardedAdLoadCallback() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        // Unhooks from the holder so that later SDK calls through it are ignored.
        holder.delegate = null
        // The numeric SDK error code becomes the message text.
        val result = loader.errorResult(
            adUnit = adUnitId,
            error = LoadErrorMapper.toAdError(loadAdError),
            message = loadAdError.code.toString(),
        )
        // Skipped when the coroutine was cancelled or already resumed, since resuming a
        // continuation a second time throws.
        if (continuation.isActive) continuation.resume(result)
    }

    override fun onAdLoaded(rewardedAd: RewardedAd) {
        val wrapper = loader.provider
        val adType = loader.placement
        // A non-empty adapter list means the ad came through mediation, so network, placement and
        // mediation type describe the serving adapter.
        val adInfo = if (rewardedAd.responseInfo.adapterResponses.isNotEmpty()) {
            val loadedAdapterResponseInfo = rewardedAd.responseInfo.loadedAdapterResponseInfo
            // The class name in the adapter credentials wins over the adapter class name, and both
            // are null when no adapter info was loaded.
            val className =
                loadedAdapterResponseInfo?.credentials?.getString("class_name")
                    ?: loadedAdapterResponseInfo?.adapterClassName
            val adSourceInfo = AdSourceInfo.AdNetworkMapper.lookup(
                loadedAdapterResponseInfo?.adSourceName,
                className,
            )
            BaseAdInfo(
                adType = adType,
                id = adUnit.impressionId,
                priceValue = galdaLor,
                createdAt = requestTime,
                timeout = loader.clock.now(),
                network = AdSourceInfo.AdNetworkMapper.toAdNetwork(adSourceInfo),
                networkPlacement = loadedAdapterResponseInfo?.let {
                    // Placement is resolved only when loaded adapter info exists; otherwise it
                    // stays null.
                    resolvePlacement(it, adSourceInfo, adUnitId)
                },
                creativeId = rewardedAd.responseInfo.responseId,
                medId = adUnitId,
                defaultMediatorType = when (loader.bidType) {
                    BidType.PRE_BID -> BidMediationType.AdmobMediationPreBid
                    BidType.POST_BID -> BidMediationType.AdmobMediationPostBid
                },
            )
        } else {
            // Without mediation, the wrapper's network and the ad unit id describe the ad, with no
            // mediation id or type.
            BaseAdInfo(
                adType = adType,
                id = adUnit.impressionId,
                priceValue = galdaLor,
                createdAt = requestTime,
                timeout = loader.clock.now(),
                network = wrapper.adNetwork,
                networkPlacement = adUnitId,
                creativeId = rewardedAd.responseInfo.responseId,
                medId = null,
                defaultMediatorType = null,
            )
        }
        val eventTracker = RewardedEventTracker(adInfo, true, loader.adLogger)
        val rewarded = AdMobRewardedImpl(
            loader.bidType,
            adInfo,
            eventTracker,
            wrapper.wrapper.adMobLogger,
            rewardedAd,
            loader.sessionTracker,
        )

        val result = loader.successResult(adUnitId, null, galdaLor, rewarded)
        // Same guard as in the failure path.
        if (continuation.isActive) continuation.resume(result)
    }
}
