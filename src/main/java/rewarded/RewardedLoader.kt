/*
 * Loads a Google Ad Manager rewarded ad for a chosen price and ad unit, suspending until the SDK
 * reports the outcome. loadAd takes the selected pair, with the price first and the ad unit id
 * second. It then bridges the callback-based RewardedAd.load into a cancellable coroutine.
 * RewardedLoadCallback resumes that coroutine with a success or error result, using sessionTracker
 * and adSettings exposed here.
 */
package rewarded

import app.data.model.AdErrorType
import app.data.model.BidRequestResult
import app.rewarded4.RewardedAdUnit
import app.rewarded4.RewardedBidParams
import app.value.DoubleBox
import ads.bidmachine3.BidMachineDependencies
import ads.rewarded2.DefaultAdResult
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.logging.Level

internal class RewardedLoader(
    deps: BidMachineDependencies,
) : RewardedAdUnit<String, RewardedAdapterConfig>(
    deps.component,
    deps.container.mediatorStore.clock
) {
    internal val sessionTracker = deps.container.sessionTracker
    internal val adSettings = deps.container.mediatorStore

    override suspend fun loadAd(response: Pair<DoubleBox, Any>?, params: RewardedBidParams, requestTime: Long): BidRequestResult<DefaultAdResult> {
        val request = params
        // With no pair, no ad unit was selected, so it returns MISSING_AD_UNIT with an empty ad
        // unit id and makes no SDK call.
        if (response == null) {
            val result = errorResult("", AdErrorType.MISSING_AD_UNIT, null)
            return result
        }
        val galdaLor = response.first.value
        // The ad unit id is taken from the second element's toString, so any object type there
        // becomes its string form.
        val adUnitId = response.second.toString()
        logger.log(Level.CONFIG) { "[GoogleAdManagerRewarded] process request with galdaLor $galdaLor & adUnitId: $adUnitId" }
        return suspendCancellableCoroutine { continuation ->
            val callback = RewardedLoadCallback(
                continuation,
                this,
                request,
                galdaLor,
                requestTime,
                adUnitId
            )
            // A plain request with no custom targeting is built for each load.
            val adRequest = AdManagerAdRequest.Builder().build()
            RewardedAd.load(request.activity, adUnitId, adRequest, callback)
        }

    }
}
