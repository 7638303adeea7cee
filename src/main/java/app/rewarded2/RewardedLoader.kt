/*
 * Loads an AppLovin rewarded ad as a suspending call. It builds a MaxRewardedAd for the requested
 * unit, applies the price and extra parameters, and waits until RewardedLoadCallback resumes it. A
 * flag shared by the callback and the cancellation handler decides which of them releases the ad.
 */
package app.rewarded2

import ads.max.PriceExtras
import ads.rewarded2.DefaultAdResult
import analytics.provider.AnalyticsServices
import app.data.model.BidRequestResult
import app.rewarded4.RewardedAdUnit
import app.rewarded4.RewardedBidParams
import app.value.DoubleBox
import com.applovin.mediation.ads.MaxRewardedAd
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.suspendCancellableCoroutine

internal class RewardedLoader(
    analyticsServices: AnalyticsServices
) : RewardedAdUnit<String, RewardedFloorProvider>(analyticsServices.context, analyticsServices.services.mediatorStore.clock) {

    val adConfig = analyticsServices.services.mediatorStore
    val sessionTracker = analyticsServices.services.sessionTracker

    override suspend fun loadAd(
        adResponse: Pair<DoubleBox, Any>?,
        bidParams: RewardedBidParams,
        requestTime: Long
    ): BidRequestResult<DefaultAdResult> = suspendCancellableCoroutine { continuation ->

        val placement = bidParams as RewardedBidParams
        // Without a response, galdaLor is null and placementId is empty.
        val galdaLor = adResponse?.first
        val placementId = adResponse?.second?.toString().orEmpty()

        logger.log(Level.CONFIG) { "[ApplovinRewarded] process request with galdaLor $galdaLor" }

        val isLoading = AtomicBoolean(true)
        val rewardedAd = MaxRewardedAd.getInstance(placementId, placement.activity)
        // Passes the price value, or null when there is no galdaLor.
        with(PriceExtras) { rewardedAd.setPrice(galdaLor?.value) }
        val extras = provider.settings.extraParams
        extras.forEach { (key, value) -> rewardedAd.setExtraParameter(key, value) }

        rewardedAd.setListener(
            RewardedLoadCallback(
                loader = this,
                placement = placement,
                galdaLor = galdaLor,
                requestTime = requestTime,
                placementId = placementId,
                maxAd = rewardedAd,
                loadingFlag = isLoading,
                continuation = continuation
            )
        )
        // If the coroutine is cancelled while the flag is still set, LoadFailureCleanup detaches
        // and destroys the ad.
        continuation.invokeOnCancellation(
            LoadFailureCleanup(
                loader = this,
                loadingFlag = isLoading,
                rewardedAd = rewardedAd
            )
        )

        // Loading starts only after the listener and cancellation handler are attached, so no
        // callback or cancellation is missed.
        rewardedAd.loadAd()
    }
}
